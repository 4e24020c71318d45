package top.lorrotro.android.school_staff_application;

import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.school_staff_application.activity.ApplyActivity;
import top.lorrotro.android.school_staff_application.activity.MyApplyListActivity;
import top.lorrotro.phone.Phone;

/** An application to join a school as teacher or worker, and its review by a manager. */
@RunWith(RobolectricTestRunner.class)
public class SchoolStaffApplicationTest {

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
    public void aNewcomerAppliesToTheSchoolOfTheCodeAsTeacher() {
        mPhone.signIn("sunli", "abc12345");
        openGuide("教师");
        ((MaterialDialog) mPhone.dialog()).getInputEditText().setText("SY2026");
        ((MaterialDialog) mPhone.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        mPhone.waitUntil(() -> mPhone.texts().contains("实验中学"));

        // A comment is one line.
        mPhone.type(R.id.et_comment, "应聘\n音乐教师");
        mPhone.click(R.id.btn_submit);
        mPhone.settle(300);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("备注"));
        assertTrue(mPhone.top() instanceof ApplyActivity);

        mPhone.type(R.id.et_comment, "应聘音乐教师");
        mPhone.click(R.id.btn_submit);
        mPhone.waitUntil(() -> mPhone.top() instanceof MyApplyListActivity && mPhone.texts().contains("备注：应聘音乐教师"));
        List<String> texts = mPhone.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("学校：实验中学", "身份：教师", "状态：待审核")));
    }

    @Test
    public void theManagerPassesOneTeacherAndRefusesAnother() {
        JsonObject a = new JsonObject();
        a.addProperty("schoolId", 1);
        a.addProperty("applicantUserId", 108);
        a.addProperty("staffType", "TEACHER");
        a.addProperty("comment", "应聘音乐教师");
        a.addProperty("state", "UNCHECKED");
        a.addProperty("createdAt", "2026-12-10T09:30:00.000+08:00");
        synchronized (mPhone.server.store) {
            mPhone.server.store.insert("staffApplications", a);
        }
        mPhone.signIn("wangjun", "abc12345");
        workTab();
        // The first of the two: teachers' applications.
        mPhone.tap("待审核");
        mPhone.waitUntil(() -> mPhone.texts().contains("申请人姓名：刘洋") && mPhone.texts().contains("申请人姓名：孙丽"));
        mPhone.tap("申请人姓名：刘洋");
        ((MaterialDialog) mPhone.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        mPhone.waitUntil(() -> !mPhone.texts().contains("申请人姓名：刘洋"));
        mPhone.tap("申请人姓名：孙丽");
        ((MaterialDialog) mPhone.dialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        mPhone.waitUntil(() -> !mPhone.texts().contains("申请人姓名：孙丽"));
        mPhone.back();

        switchTo("liuyang");
        workTab();
        mPhone.waitUntil(() -> mPhone.texts().containsAll(List.of("实验中学", "我的授课表", "班级课表")));

        switchTo("sunli");
        openGuide("教师");
        mPhone.back();
        mPhone.waitUntil(() -> mPhone.texts().contains("状态：已拒绝"));
    }

    private void workTab() {
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
        mPhone.waitUntil(() -> mPhone.texts().contains("切换学校"));
        mPhone.settle(500);
    }

    /** The guide for a user without a school: 教师 or 职工 opens my applications and the form over them. */
    private void openGuide(String identity) {
        workTab();
        mPhone.click(R.id.layoutSchoolApplyGuide);
        mPhone.tap(identity);
        mPhone.waitFor(ApplyActivity.class);
    }

    private void switchTo(String user) {
        mPhone.signOut();
        mPhone.signIn(user, "abc12345");
    }
}
