/*
 * Signs in as the same user before each test and opens the third bottom tab, then drives the
 * settings screens through the Phone harness and checks the backend store. A matching new password
 * is saved, and a mismatched confirmation toasts and leaves the stored one alone. Signing out
 * after the confirm dialog empties the sessions table. A request made after the server dropped the
 * sessions brings the app back to sign-in.
 */
package top.lorrotro.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.auth.activity.SignInActivity;
import top.lorrotro.android.user.activity.BasicInfoActivity;
import top.lorrotro.android.user.activity.ChangePasswordActivity;
import top.lorrotro.phone.Phone;

/** Settings (change password, sign out) and the way back to sign-in when the server ends the session. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = new Phone();
        mPhone.signIn("lihua", "abc12345");
        // Index 2 is the third tab; setUp then waits for the user's display name, so the tab has
        // loaded before the tests click in it.
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(2);
        mPhone.waitUntil(() -> mPhone.texts().contains("李华"));
    }

    @After
    public void tearDown() {
        mPhone.shutDown();
    }

    /**
     * Both fields are filled before the click, since the screen compares them when the button is
     * pressed.
     */
    private void changePassword(String newPassword, String confirmPassword) {
        mPhone.type(R.id.et_newPassword, newPassword);
        mPhone.type(R.id.et_confirmPassword, confirmPassword);
        mPhone.click(R.id.btn_change);
    }

    /**
     * Reads the stored password of user 102, the account signed in during setUp, straight from the
     * server store, so the tests check what was saved rather than what a screen shows.
     */
    private String password() {
        return mPhone.server.store.get("users", 102).get("password").getAsString();
    }

    @Test
    public void changingThePasswordStoresTheNewOne() {
        mPhone.click(R.id.layout_settings);
        mPhone.click(R.id.layout_changePassword);
        mPhone.waitFor(ChangePasswordActivity.class);
        changePassword("lihua2026", "lihua2026");
        // Returning to the settings screen marks the change as done; the toast is read only after
        // that.
        mPhone.waitFor(SettingsActivity.class);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("lihua2026", password());
    }

    @Test
    public void aMismatchedConfirmationSendsNothing() {
        mPhone.click(R.id.layout_settings);
        mPhone.click(R.id.layout_changePassword);
        changePassword("lihua2026", "lihua2025");
        // A mismatch changes no screen, so a fixed wait gives any request time to arrive before
        // the password is checked as unchanged.
        mPhone.settle(500);

        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("abc12345", password());
    }

    @Test
    public void signingOutEndsTheSessionAndOpensSignIn() {
        mPhone.click(R.id.layout_settings);
        mPhone.click(R.id.layout_signOut);
        ((MaterialDialog) mPhone.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        mPhone.waitFor(SignInActivity.class);

        // setUp created only one session, so an empty table shows that signing out ended it on the
        // server.
        assertTrue(mPhone.server.store.table("sessions").isEmpty());
    }

    @Test
    public void aSessionTheServerEndedLeadsBackToSignIn() {
        mPhone.click(R.id.layout_userBasicInfo);
        mPhone.waitFor(BasicInfoActivity.class);
        // Clearing the sessions makes the app's token unknown to the server, so the save request
        // is answered as unauthorized and the app has to route back to sign-in.
        mPhone.server.store.table("sessions").clear();
        mPhone.click(R.id.btn_save);

        mPhone.waitFor(SignInActivity.class);
    }
}
