/*
 * Exercises password recovery from the sign-in screen, reading the captcha the backend sends by
 * listening to the java.util.logging logger named backend. setUp attaches the handler before the
 * Phone is created and tearDown detaches it after shutdown, so no handler carries over from one
 * test to the next. sendCaptcha requests a code and takes it from the latest matching log line;
 * reset enters the code and the new password twice. The tests cover a successful reset with its
 * button countdown, an unknown user that re-enables the button, and a wrong captcha that keeps the
 * old password.
 */
package top.lorrotro.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.WorkbenchActivity;
import top.lorrotro.android.auth.activity.SignInActivity;
import top.lorrotro.android.user.activity.RecoverPasswordActivity;
import top.lorrotro.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordActivityTest {

    /**
     * Holds log messages in arrival order; JUnit makes a new instance for each test, so each test
     * starts with an empty list.
     */
    private final List<String> mServerLog = new ArrayList<>();
    private final Handler mLogHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            mServerLog.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        Logger.getLogger("backend").addHandler(mLogHandler);
        mPhone = new Phone();
        mPhone.launch();
        mPhone.waitFor(SignInActivity.class);
        mPhone.click(R.id.tv_recoverPassword);
        mPhone.waitFor(RecoverPasswordActivity.class);
    }

    @After
    public void tearDown() {
        mPhone.shutDown();
        Logger.getLogger("backend").removeHandler(mLogHandler);
    }

    /** Asks for the user's captcha and returns the one the server's log shows. */
    private String sendCaptcha(String username) {
        mPhone.type(R.id.et_username, username);
        mPhone.click(R.id.btn_sendCaptcha);
        mPhone.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // reduce((a, b) -> b) keeps the last matching line, so a repeated request for the same
        // user yields its newest code; get() throws if no line matched.
        String line = mServerLog.stream().filter(s -> s.startsWith("captcha for " + username)).reduce((a, b) -> b).get();
        // Takes the code as the line's final six characters, so a line ending in 482913 gives
        // 482913.
        return line.substring(line.length() - 6);
    }

    private void reset(String captcha, String newPassword) {
        mPhone.type(R.id.et_captchaCode, captcha);
        mPhone.type(R.id.et_newPassword, newPassword);
        mPhone.type(R.id.et_confirmPassword, newPassword);
        mPhone.click(R.id.btn_confirm);
    }

    @Test
    public void theCaptchaFromTheSmsResetsThePassword() {
        String captcha = sendCaptcha("lihua");
        Button sendCaptcha = mPhone.view(R.id.btn_sendCaptcha);
        assertEquals("60秒", sendCaptcha.getText().toString());
        assertFalse(sendCaptcha.isEnabled());
        // Advances the main looper's clock by five seconds, so the label moves from 60秒 to 55秒
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("55秒", sendCaptcha.getText().toString());

        reset(captcha, "lihua2026");
        mPhone.waitFor(SignInActivity.class);

        assertTrue(mPhone.signIn("lihua", "lihua2026") instanceof WorkbenchActivity);
    }

    @Test
    public void anUnknownUserEndsTheCountdown() {
        mPhone.type(R.id.et_username, "nobody");
        mPhone.click(R.id.btn_sendCaptcha);
        mPhone.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        Button sendCaptcha = mPhone.view(R.id.btn_sendCaptcha);
        assertEquals("获取验证码", sendCaptcha.getText().toString());
        assertTrue(sendCaptcha.isEnabled());
    }

    @Test
    public void aWrongCaptchaKeepsTheOldPassword() {
        String captcha = sendCaptcha("lihua");
        // Picks a code that cannot equal the real one: 000001 when the sent code happens to be
        // 000000, otherwise 000000.
        reset(captcha.equals("000000") ? "000001" : "000000", "lihua2026");
        mPhone.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(mPhone.top() instanceof RecoverPasswordActivity);
        assertTrue(mPhone.view(R.id.btn_confirm).isEnabled());
        // users/102 is the account whose reset failed here, and its password must still be
        // abc12345.
        assertEquals("abc12345", mPhone.server.store.get("users", 102).get("password").getAsString());
    }
}
