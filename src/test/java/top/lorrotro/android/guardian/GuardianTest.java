/*
 * Tests guardians binding and unbinding children from the mine tab. The first test opens the
 * children list and fails a bind with a wrong password, which keeps the dialog open. It then binds
 * with the right password and unbinds the existing child. Last, it signs in as the bound child to
 * see the guardian listed. The second test makes the unbind call fail and checks its toast and
 * that the dialog stays.
 */
package top.lorrotro.android.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.guardian.activity.MyChildrenActivity;
import top.lorrotro.android.guardian.activity.MyGuardiansActivity;
import top.lorrotro.backend.ApiError;
import top.lorrotro.phone.Phone;

/** A guardian binds a child with the child's credentials, and unbinds one. */
@RunWith(RobolectricTestRunner.class)
public class GuardianTest {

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
    public void aGuardianBindsAChildWithHerPasswordUnbindsAnotherAndTheChildSeesHim() {
        mPhone.signIn("chenming", "abc12345");
        mineTab();
        mPhone.tap("我的孩子");
        mPhone.waitFor(MyChildrenActivity.class);
        mPhone.waitUntil(() -> mPhone.texts().contains("陈曦"));

        mPhone.click(R.id.fab_bound);
        mPhone.type(R.id.et_childUsername, "sunli");
        // The password is one character short, so the bind is refused and the dialog has to stay
        // open for a retry.
        mPhone.type(R.id.et_childPassword, "abc1234");
        bind();
        mPhone.waitUntil(() -> "孩子的用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(mPhone.dialog());
        // Only the password is retyped; the username from the first try stays in its field.
        mPhone.type(R.id.et_childPassword, "abc12345");
        bind();
        mPhone.waitUntil(() -> mPhone.texts().contains("孙丽"));

        mPhone.tap("陈曦");
        mPhone.tap("解除绑定");
        ((MaterialDialog) mPhone.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        mPhone.waitUntil(() -> !mPhone.texts().contains("陈曦"));
        // The screen's texts are now exactly the title and the newly bound child.
        assertEquals(List.of("我的孩子", "孙丽"), mPhone.texts());
        mPhone.back();

        mPhone.signOut();
        mPhone.signIn("sunli", "abc12345");
        mineTab();
        mPhone.tap("我的家长");
        mPhone.waitFor(MyGuardiansActivity.class);
        mPhone.waitUntil(() -> mPhone.texts().contains("陈明"));
    }

    @Test
    public void aRefusedUnbindingKeepsTheChildAndSaysWhy() {
        // The unbind route throws USER.NOT_FOUND, whose message the app shows as the toast checked
        // below.
        mPhone.server.routeFirst("POST", "guardians/unbind-child", c -> {
            throw new ApiError("USER.NOT_FOUND");
        });
        mPhone.signIn("chenming", "abc12345");
        mineTab();
        mPhone.tap("我的孩子");
        mPhone.waitUntil(() -> mPhone.texts().contains("陈曦"));

        mPhone.tap("陈曦");
        mPhone.tap("解除绑定");
        // bind() only clicks the positive button, so here it confirms the unbinding.
        bind();
        mPhone.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(mPhone.dialog());
    }

    private void mineTab() {
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(2);
        mPhone.settle(300);
    }

    private void bind() {
        ((MaterialDialog) mPhone.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }
}
