/*
 * Drives a CountdownButton on Robolectric's paused main looper. Starting the countdown shows the
 * remaining seconds and disables the button, each idled second lowers the count, and at the end
 * the text from the attribute set and the enabled state return. A second test shows that a newly
 * built button picks up a running countdown from stored preferences rather than from the first
 * object.
 */
package mlxy.countdownbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountdownButtonTest {

    /**
     * Every button is built with the same text attribute, so the label expected after the
     * countdown ends is the one given here.
     */
    private CountdownButton newButton() {
        return new CountdownButton(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "获取验证码").build());
    }

    @Test
    public void countsDownDisabledAndComesBackAtTheEnd() {
        CountdownButton button = newButton();

        button.startCountdown();
        assertEquals("60秒", button.getText().toString());
        assertFalse(button.isEnabled());

        // The main looper is paused under Robolectric, so time passes only when it is idled; one
        // second takes the label from 60 to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", button.getText().toString());

        // 1 + 59 = 60 idled seconds, exactly the full countdown, so the original label and enabled
        // state come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void aNewInstanceResumesTheCountdownThroughPrefs() {
        newButton().startCountdown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // This button is built after 10 idled seconds and never has startCountdown called, so its
        // 50 seconds left (60 − 10) can only come from the shared preferences.
        CountdownButton again = newButton();
        assertEquals("50秒", again.getText().toString());
        assertFalse(again.isEnabled());
    }
}
