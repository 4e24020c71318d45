/*
 * Each test starts from a fresh Phone with nothing launched: the first launches it and waits for
 * sign-in, the second signs in directly as wangjun and reads the texts on the workbench's
 * bottom-navigation item 1.
 */
package top.lorrotro.phone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.WorkbenchActivity;
import top.lorrotro.android.auth.activity.SignInActivity;

/** The start: the launcher leads to sign-in without a session, and to the user's workbench after it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
    public void withoutSessionTheLauncherLandsOnSignIn() {
        mPhone.launch();
        mPhone.waitFor(SignInActivity.class);
        // The extra settle checks that sign-in is still on top afterwards and was not just passed
        // through on the way to another screen.
        mPhone.settle(500);
        assertTrue(mPhone.top() instanceof SignInActivity);
    }

    @Test
    public void signedInTheWorkTabShowsTheSchoolAndTheTilesOfTheUsersRoles() {
        assertTrue(mPhone.signIn("wangjun", "abc12345") instanceof WorkbenchActivity);
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
        mPhone.waitUntil(() -> mPhone.texts().contains("实验中学"));
        List<String> texts = mPhone.texts();
        // Passing texts.toString() as the message shows every visible text when a tile is missing.
        assertTrue(texts.toString(), texts.contains("写通知") && texts.contains("教师入校申请") && texts.contains("职工入校申请"));
        // 学生课表 must be absent, so the tiles shown depend on the user's roles.
        assertFalse(texts.contains("学生课表"));
    }
}
