/*
 * Drives the basic-info screen through a Phone harness signed in as zhangwei, whose record the
 * tests read back as users/103 in the harness's server store. Setup selects bottom-navigation item
 * 2, opens the basic-info layout and holds off until the real-name field has text, so each test
 * starts from the loaded record. One test saves new name, gender and mobile and checks both the
 * mine tab and the stored record; the other checks the toasts for an empty name and a bad mobile,
 * and that the stored realname stays 张伟.
 */
package top.lorrotro.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.WorkbenchActivity;
import top.lorrotro.android.user.activity.BasicInfoActivity;
import top.lorrotro.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class BasicInfoActivityTest {

    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = new Phone();
        mPhone.signIn("zhangwei", "abc12345");
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(2);
        mPhone.waitUntil(() -> mPhone.texts().contains("张伟"));
        mPhone.click(R.id.layout_userBasicInfo);
        mPhone.waitFor(BasicInfoActivity.class);
        // The first test asserts the mobile field straight away, so setup must not return before
        // the saved record has filled the form.
        mPhone.waitUntil(() -> mPhone.<EditText>view(R.id.et_realname).length() > 0);
    }

    @After
    public void tearDown() {
        mPhone.shutDown();
    }

    private JsonObject user() {
        return mPhone.server.store.get("users", 103);
    }

    @Test
    public void theSavedInfoShowsOnTheMineTab() {
        assertEquals("13800000103", mPhone.<EditText>view(R.id.et_mobile).getText().toString());
        mPhone.type(R.id.et_realname, "张伟民");
        mPhone.click(R.id.radiobtn_female);
        mPhone.type(R.id.et_mobile, "13700000103");
        mPhone.click(R.id.btn_save);
        mPhone.waitFor(WorkbenchActivity.class);

        mPhone.waitUntil(() -> mPhone.texts().contains("张伟民"));
        assertEquals("FEMALE", user().get("gender").getAsString());
        assertEquals("13700000103", user().get("mobile").getAsString());
    }

    @Test
    public void anEmptyRealnameOrABadMobileSendsNothing() {
        mPhone.type(R.id.et_realname, "");
        mPhone.click(R.id.btn_save);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        mPhone.type(R.id.et_realname, "张伟民");
        // Eleven characters like the valid 13700000103 but ending in a letter, so the mobile is
        // refused for its content rather than its length.
        mPhone.type(R.id.et_mobile, "1370000010a");
        mPhone.click(R.id.btn_save);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        mPhone.settle(500);

        assertTrue(mPhone.top() instanceof BasicInfoActivity);
        assertEquals("张伟", user().get("realname").getAsString());
    }
}
