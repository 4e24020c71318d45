/*
 * Follows applications to join a class through the Phone harness and the backend store. A user
 * without a school looks up a school by code, is refused for the class where her application is
 * waiting, and then applies to another. The applicant's list loads twenty at a time and loads the
 * rest on scroll, and a refused list request is sent again on refresh. The head teacher passes one
 * application and refuses another; afterwards the passed applicant sees her school and the refused
 * one sees the refusal in his list.
 */
package top.lorrotro.android.class_student_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.class_student_application.activity.ApplyActivity;
import top.lorrotro.android.class_student_application.activity.MyApplyListActivity;
import top.lorrotro.backend.ApiError;
import top.lorrotro.phone.Phone;

/** A student's application to join a class, and its review by the class's head teacher. */
@RunWith(RobolectricTestRunner.class)
public class ClassStudentApplicationTest {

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
    public void aNewcomerFindsTheSchoolByCodeChoosesAClassAndApplies() {
        mPhone.signIn("sunli", "abc12345");
        openGuide();
        mPhone.waitFor(ApplyActivity.class);
        // An unknown code gives a toast and leaves the dialog open for the next code.
        schoolCode("XX0000");
        mPhone.waitUntil(() -> "学校不存在".equals(ShadowToast.getTextOfLatestToast()));
        schoolCode("SY2026");
        mPhone.waitUntil(() -> mPhone.texts().contains("实验中学"));
        // The class of her waiting application is refused again, and the form stays.
        mPhone.click(R.id.et_class);
        mPhone.tap("初一");
        mPhone.waitUntil(() -> mPhone.texts().contains("初一(1)班"));
        mPhone.tap("初一(1)班");
        mPhone.click(R.id.btn_submit);
        // The server refuses a second waiting application for the same class, and the form stays
        // open.
        mPhone.waitUntil(() -> "已有待审核的申请，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mPhone.top() instanceof ApplyActivity);

        mPhone.click(R.id.et_class);
        mPhone.tap("初一");
        mPhone.waitUntil(() -> mPhone.texts().contains("初一(2)班"));
        // Teaching classes are not offered when applying.
        assertFalse(mPhone.texts().contains("初一英语提高班"));
        mPhone.tap("初一(2)班");
        mPhone.type(R.id.et_comment, "想转到二班");
        mPhone.click(R.id.btn_submit);

        // A successful submit opens the applicant's own list, where the new entry must show with
        // its comment.
        mPhone.waitUntil(() -> mPhone.top() instanceof MyApplyListActivity && mPhone.texts().contains("备注：想转到二班"));
        List<String> texts = mPhone.texts();
        // The newer application is listed above the older one.
        assertTrue(texts.indexOf("班级：初一(2)班") < texts.indexOf("班级：初一(1)班"));
        // The state line comes right after the comment line of the same entry.
        assertEquals("状态：待审核", texts.get(texts.indexOf("备注：想转到二班") + 1));
    }

    @Test
    public void myApplicationsComeTwentyAPage() {
        // 25 rows, more than one page of 20, so a second page of 5 exists.
        for (int i = 0; i < 25; i++) {
            // User 107 is the account signed in below.
            application(107, "申请" + i);
        }
        mPhone.signIn("liuyang", "abc12345");
        mPhone.start(MyApplyListActivity.newIntent(mPhone.app), -1);
        XRecyclerView list = mPhone.view(R.id.rv_myApplyList);
        mPhone.waitUntil(() -> list.getAdapter().getItemCount() == 20);

        // Scrolling to the last loaded row and reporting the idle state makes the list ask for the
        // next page, taking it from 20 to 25 rows.
        list.scrollToPosition(19);
        mPhone.settle(100);
        list.onScrollStateChanged(XRecyclerView.SCROLL_STATE_IDLE);
        mPhone.waitUntil(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void myApplicationsAreAskedForAgainAfterTheServerRefusedThem() {
        AtomicInteger calls = new AtomicInteger();
        // Every call to this path counts itself and answers with the invalid-request error, which
        // the app shows as this toast.
        mPhone.server.routeFirst("GET", "class-student-applications/applicants/mine/search", c -> {
            calls.incrementAndGet();
            throw new ApiError("REQUEST.INVALID");
        });
        mPhone.signIn("sunli", "abc12345");
        mPhone.start(MyApplyListActivity.newIntent(mPhone.app), -1);
        mPhone.waitUntil(() -> "提交的信息不完整或格式不正确".equals(ShadowToast.getTextOfLatestToast()));

        // The refresh must send the request again, which makes the second call.
        mPhone.<XRecyclerView>view(R.id.rv_myApplyList).refresh();
        mPhone.waitUntil(() -> calls.get() == 2);
    }

    @Test
    public void theHeadTeacherPassesOneApplicationAndRefusesAnother() {
        // Adds a second waiting application to class 41, next to the one already in the store for
        // the other applicant.
        application(107, "刘洋申请");
        mPhone.signIn("lihua", "abc12345");
        workTab();
        mPhone.tap("待审核");
        mPhone.waitUntil(() -> mPhone.texts().contains("申请人姓名：孙丽") && mPhone.texts().contains("申请人姓名：刘洋"));
        mPhone.tap("申请人姓名：孙丽");
        ((MaterialDialog) mPhone.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Passing removes the entry from the pending list; the refusal below does the same for the
        // other one.
        mPhone.waitUntil(() -> !mPhone.texts().contains("申请人姓名：孙丽"));
        mPhone.tap("申请人姓名：刘洋");
        ((MaterialDialog) mPhone.dialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        mPhone.waitUntil(() -> !mPhone.texts().contains("申请人姓名：刘洋"));
        mPhone.back();

        // The passed applicant now has a school, so her work tab shows it along with her timetable
        // entry.
        switchTo("sunli");
        workTab();
        mPhone.waitUntil(() -> mPhone.texts().contains("实验中学") && mPhone.texts().contains("我的课表"));

        switchTo("liuyang");
        // The refused applicant still has no school, so the guide opens the form over his list;
        // backing out of the form shows his refused state.
        openGuide();
        mPhone.waitFor(ApplyActivity.class);
        mPhone.back();
        mPhone.waitUntil(() -> mPhone.texts().contains("状态：已拒绝"));
    }

    /** An unchecked application of that user to class 初一(1)班. */
    private void application(long userId, String comment) {
        // School 1, term-grade 31 and class 41 put the application in the class the head teacher
        // reviews.
        JsonObject a = new JsonObject();
        a.addProperty("schoolId", 1);
        a.addProperty("termGradeId", 31);
        a.addProperty("classId", 41);
        a.addProperty("applicantUserId", userId);
        a.addProperty("comment", comment);
        a.addProperty("state", "UNCHECKED");
        a.addProperty("createdAt", "2026-12-10T09:30:00.000+08:00");
        // Inserted while holding the store's lock, as the server also uses the store.
        synchronized (mPhone.server.store) {
            mPhone.server.store.insert("classStudentApplications", a);
        }
    }

    private void workTab() {
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
        // Waits for the school switch text, then settles so the rest of the tab has time to load.
        mPhone.waitUntil(() -> mPhone.texts().contains("切换学校"));
        mPhone.settle(500);
    }

    /** The guide for a user without a school: 学生 opens my applications and the form over them. */
    private void openGuide() {
        workTab();
        mPhone.click(R.id.layoutSchoolApplyGuide);
        mPhone.tap("学生");
    }

    /**
     * Types the code into the open input dialog and confirms it; callers wait for the result
     * themselves.
     */
    private void schoolCode(String code) {
        ((MaterialDialog) mPhone.dialog()).getInputEditText().setText(code);
        ((MaterialDialog) mPhone.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Ends the current session before signing in as the other user.
     */
    private void switchTo(String user) {
        mPhone.signOut();
        mPhone.signIn(user, "abc12345");
    }
}
