/*
 * Covers registration reached from the sign-in screen's sign-up button. fill() types all five
 * fields and then presses sign-up, and user() finds an account in the harness's server store by
 * username, giving null when none exists. The tests cover a successful sign-up followed by signing
 * in, four bad inputs refused on the device with their toasts, and a taken username that the
 * server refuses while the form stays open and usable.
 */
package top.lorrotro.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.WorkbenchActivity;
import top.lorrotro.android.auth.activity.SignInActivity;
import top.lorrotro.android.user.activity.SignUpActivity;
import top.lorrotro.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = new Phone();
        mPhone.launch();
        mPhone.waitFor(SignInActivity.class);
        mPhone.click(R.id.btn_signUp);
        mPhone.waitFor(SignUpActivity.class);
    }

    @After
    public void tearDown() {
        mPhone.shutDown();
    }

    private void fill(String username, String password, String confirmPassword, String realname, String mobile) {
        mPhone.type(R.id.et_username, username);
        mPhone.type(R.id.et_password, password);
        mPhone.type(R.id.et_confirmPassword, confirmPassword);
        mPhone.type(R.id.et_realname, realname);
        mPhone.type(R.id.et_mobile, mobile);
        mPhone.click(R.id.btn_signUp);
    }

    private JsonObject user(String username) {
        return mPhone.server.store.first("users", o -> username.equals(o.get("username").getAsString()));
    }

    @Test
    public void theNewAccountSignsIn() {
        // Gender is chosen before fill(), because fill() presses sign-up as its last step.
        mPhone.click(R.id.radiobtn_female);
        fill("zhouyu_01", "pass2026", "pass2026", "周瑜", "13912345678");
        mPhone.waitFor(SignInActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("FEMALE", user("zhouyu_01").get("gender").getAsString());

        assertTrue(mPhone.signIn("zhouyu_01", "pass2026") instanceof WorkbenchActivity);
    }

    @Test
    public void badFieldsAreRefusedOnThePhone() {
        // Each call breaks exactly one field of an otherwise valid set; here a four-character
        // username against the 6 to 20 character rule.
        fill("zhou", "pass2026", "pass2026", "周瑜", "13912345678");
        assertEquals("用户名须为6至20个字符（a-zA-Z0-9_）", ShadowToast.getTextOfLatestToast());
        fill("zhouyu_01", "pass2026", "pass2027", "周瑜", "13912345678");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill("zhouyu_01", "pass2026", "pass2026", "周", "13912345678");
        assertEquals("姓名须为2至20个字符（任意字符）", ShadowToast.getTextOfLatestToast());
        fill("zhouyu_01", "pass2026", "pass2026", "周瑜", "1391234567");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // Gives any request that might have been sent time to reach the server, so the null below
        // is not merely a request still in flight.
        mPhone.settle(500);

        assertNull(user("zhouyu_01"));
    }

    @Test
    public void aTakenUsernameIsRefusedByTheServer() {
        fill("wangjun", "pass2026", "pass2026", "王俊", "13912345678");
        // wangjun already exists, as StartTest signs in with it, so the form passes the device
        // checks and only the server can refuse it.
        mPhone.waitUntil(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(mPhone.top() instanceof SignUpActivity);
        assertTrue(mPhone.view(R.id.btn_signUp).isEnabled());
    }
}
