/*
 * Posts the session-unauthorized event twice on the default EventBus and checks that the
 * application clears its stored access token and starts the sign-in screen just once, not once for
 * each event.
 */
package top.lorrotro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import top.lorrotro.android.auth.activity.SignInActivity;
import top.lorrotro.android.event.ActionEnum;
import top.lorrotro.android.event.Event;

@RunWith(RobolectricTestRunner.class)
public class LorrotroAppTest {

    @Test
    public void unauthorizedForgetsTheSessionAndOpensSignInOnce() {
        LorrotroApp app = (LorrotroApp) RuntimeEnvironment.getApplication();
        // A token is set first so that its clearing can be seen.
        app.mSessionManager.setAccessToken("token");
        // Some other screen is on top.
        LorrotroApp.setTopActivity(Robolectric.buildActivity(Activity.class).get());

        // Posted twice in a row to show that repeated events lead to only one sign-in start.
        EventBus.getDefault().post(new Event(ActionEnum.SESSION__UNAUTHORIZED, null));
        EventBus.getDefault().post(new Event(ActionEnum.SESSION__UNAUTHORIZED, null));
        // The events are handled on the main looper, which is paused, so it must be idled before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(app.mSessionManager.getAccessToken());
        ShadowApplication shadowApp = shadowOf(app);
        // getNextStartedActivity takes intents off a queue, so the second call returning null
        // proves there was only one start.
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowApp.getNextStartedActivity());
    }
}
