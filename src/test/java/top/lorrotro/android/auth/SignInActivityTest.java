/*
 * Covers signing in from the launcher. A wrong password toasts the error and re-enables the
 * button, a right one reaches the workbench, and the session the backend stores carries the push
 * client's device token. When a vendor push package is installed, sign-in stops with the
 * push-registration failure message and the button stays usable.
 */
package top.lorrotro.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.google.gson.JsonObject;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.WorkbenchActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.auth.activity.SignInActivity;
import top.lorrotro.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = new Phone();
    }

    @After
    public void tearDown() {
        mPhone.shutDown();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheSessionKeepsThePushClientsDeviceToken() {
        mPhone.launch();
        mPhone.waitFor(SignInActivity.class);
        mPhone.type(R.id.et_username, "wangjun");
        mPhone.type(R.id.et_password, "abc1234");
        mPhone.click(R.id.btn_signIn);
        // The toast is the sign that the request came back; the button's state is checked only
        // after it.
        mPhone.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mPhone.view(R.id.btn_signIn).isEnabled());

        mPhone.type(R.id.et_password, "abc12345");
        mPhone.click(R.id.btn_signIn);
        mPhone.waitFor(WorkbenchActivity.class);

        // A one-element array lets the anonymous callback hand the token out of its scope.
        String[] deviceToken = new String[1];
        // Registering again reads back the token the push agent holds, so it can be compared with
        // the stored one; the token is read right after register returns.
        PushAgent.getInstance(mPhone.app).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                deviceToken[0] = token;
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        // User 101 is the account that just signed in, so its session row is found by userId.
        JsonObject session = mPhone.server.store.first("sessions", o -> o.get("userId").getAsLong() == 101);
        assertEquals(deviceToken[0], session.get("pushDeviceToken").getAsString());
    }

    @Test
    public void withVendorPushButNoVendorIdSignInStopsAndTheButtonCanBeTappedAgain() {
        PackageInfo vendorPush = new PackageInfo();
        vendorPush.packageName = "com.coloros.mcs";
        // Installing a package with this name through the shadow package manager makes the app see
        // vendor push on this device.
        shadowOf(mPhone.app.getPackageManager()).installPackage(vendorPush);

        mPhone.launch();
        mPhone.waitFor(SignInActivity.class);
        // Waits until the push client has a device token, so the sign-in below fails for the
        // vendor reason and not for a missing token.
        mPhone.waitUntil(() -> LorrotroApp.getPushDeviceToken() != null);
        mPhone.type(R.id.et_username, "wangjun");
        mPhone.type(R.id.et_password, "abc12345");
        mPhone.click(R.id.btn_signIn);

        // No wait comes first: the message is expected as soon as the click returns, before any
        // request is made.
        assertEquals(mPhone.app.getString(R.string.msg__register_push_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(mPhone.view(R.id.btn_signIn).isEnabled());
    }
}
