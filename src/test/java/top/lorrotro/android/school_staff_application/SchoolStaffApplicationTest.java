/*
 * Checks applications to join a school as staff, on a simulated phone backed by a server store. An
 * account without a school applies with a school code, and duplicates and multi-line comments are
 * refused. A manager passes or refuses applications, and each applicant then sees the outcome.
 * Some tests take over the search route with routeFirst to refuse calls or hold a page behind a
 * latch, to test retries and a pull made during loading. Direct edits of store rows are wrapped in
 * synchronized on the store, because the server reads those rows on other threads.
 */
package top.lorrotro.android.school_staff_application;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.school_staff_application.activity.ApplyActivity;
import top.lorrotro.android.school_staff_application.activity.MyApplyListActivity;
import top.lorrotro.backend.ApiError;
import top.lorrotro.phone.Phone;

/** An application to join a school as teacher or worker, and its review by a manager. */
@RunWith(RobolectricTestRunner.class)
public class SchoolStaffApplicationTest {

    /**
     * Created in setUp and shut down in tearDown; tests reach the screens and the server store
     * through it.
     */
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
        // A successful submit replaces the form with my applications list, which shows the new
        // comment.
        mPhone.waitUntil(() -> mPhone.top() instanceof MyApplyListActivity && mPhone.texts().contains("备注：应聘音乐教师"));
        List<String> texts = mPhone.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("学校：实验中学", "身份：教师", "状态：待审核")));

        // The same application again is refused, and the form stays.
        mPhone.click(R.id.fab_apply);
        mPhone.waitFor(ApplyActivity.class);
        mPhone.click(R.id.et_school);
        ((MaterialDialog) mPhone.dialog()).getInputEditText().setText("SY2026");
        ((MaterialDialog) mPhone.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        mPhone.waitUntil(() -> mPhone.texts().contains("实验中学"));
        mPhone.click(R.id.btn_submit);
        // The same school and identity still have a pending application, so the server refuses,
        // and the form stays.
        mPhone.waitUntil(() -> "已有待审核的申请，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mPhone.top() instanceof ApplyActivity);
    }

    @Test
    public void myApplicationsAreAskedForAgainAfterTheServerRefusedThem() {
        AtomicInteger calls = new AtomicInteger();
        // Every search is refused and counted; the second call after refresh shows that the list
        // asks again after a refusal.
        mPhone.server.routeFirst("GET", "school-staff-applications/applicants/mine/search", c -> {
            calls.incrementAndGet();
            throw new ApiError("REQUEST.INVALID");
        });
        mPhone.signIn("liuyang", "abc12345");
        mPhone.start(MyApplyListActivity.newIntent(mPhone.app), -1);
        mPhone.waitUntil(() -> "提交的信息不完整或格式不正确".equals(ShadowToast.getTextOfLatestToast()));

        mPhone.<XRecyclerView>view(R.id.rv_myApplyList).refresh();
        mPhone.waitUntil(() -> calls.get() == 2);
    }

    @Test
    public void aPullWhileMoreApplicationsLoadCanBeMadeAgain() {
        // 25 applications for user 107, more than the first page of 20 holds.
        for (int i = 0; i < 25; i++) {
            application(107, "WORKER", "申请" + i);
        }
        mPhone.signIn("liuyang", "abc12345");
        mPhone.start(MyApplyListActivity.newIntent(mPhone.app), -1);
        XRecyclerView list = mPhone.view(R.id.rv_myApplyList);
        mPhone.waitUntil(() -> list.getAdapter().getItemCount() == 20);

        // The next page waits until the gate opens, and then is the last.
        CountDownLatch gate = new CountDownLatch(1);
        AtomicInteger calls = new AtomicInteger();
        mPhone.server.routeFirst("GET", "school-staff-applications/applicants/mine/search", c -> {
            calls.incrementAndGet();
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // An empty items array means this page ends the list.
            JsonObject page = new JsonObject();
            page.add("items", new JsonArray());
            return page;
        });
        // Scrolling to the last item and reporting an idle scroll state starts loading the next
        // page, which is counted once it reaches the server.
        list.scrollToPosition(19);
        mPhone.settle(100);
        list.onScrollStateChanged(XRecyclerView.SCROLL_STATE_IDLE);
        mPhone.waitUntil(() -> calls.get() == 1);
        // This pull happens while the held page is still loading.
        pull(list);
        gate.countDown();

        // Pulled until the list takes it, once the held page has come.
        mPhone.waitUntil(() -> {
            pull(list);
            return calls.get() == 2;
        });
    }

    @Test
    public void theManagerIsToldOfRefusalsAndTheListLoadsAgain() {
        mPhone.signIn("wangjun", "abc12345");
        workTab();
        mPhone.tap("待审核");
        mPhone.waitUntil(() -> mPhone.texts().contains("申请人姓名：刘洋"));
        XRecyclerView list = mPhone.view(R.id.rv_uncheckedList);

        // The privilege is taken away for a while.
        JsonObject staff = mPhone.server.store.get("staff", 21);
        JsonElement privileges = staff.get("privileges");
        synchronized (mPhone.server.store) {
            staff.add("privileges", new JsonArray());
        }
        list.refresh();
        mPhone.waitUntil(() -> "你没有审核权限".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (mPhone.server.store) {
            staff.add("privileges", privileges);
        }
        list.refresh();
        mPhone.waitUntil(() -> mPhone.texts().contains("申请人姓名：刘洋"));

        // Another manager has checked it meanwhile.
        synchronized (mPhone.server.store) {
            // Marks user 107's application as passed directly in the store, so the manager's pass
            // now meets an already checked application.
            mPhone.server.store.first("staffApplications", a -> a.get("applicantUserId").getAsLong() == 107).addProperty("state", "PASSED");
        }
        mPhone.tap("申请人姓名：刘洋");
        ((MaterialDialog) mPhone.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        mPhone.waitUntil(() -> "该申请已审核".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theManagerPassesOneTeacherAndRefusesAnother() {
        JsonObject a = new JsonObject();
        // A second teacher application, from user 108, so the manager sees two.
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
        // The passed applicant now sees the school and its teacher tiles on the work tab.
        mPhone.waitUntil(() -> mPhone.texts().containsAll(List.of("实验中学", "我的授课表", "班级课表")));

        switchTo("sunli");
        openGuide("教师");
        // Leaving the form shows my applications list, where the refused one shows its state.
        mPhone.back();
        mPhone.waitUntil(() -> mPhone.texts().contains("状态：已拒绝"));
    }

    /** An unchecked application of that user to 实验中学. */
    private void application(long userId, String staffType, String comment) {
        // Same fields as the row built in the teacher test, with school 1, UNCHECKED and the same
        // creation time for every row.
        JsonObject a = new JsonObject();
        a.addProperty("schoolId", 1);
        a.addProperty("applicantUserId", userId);
        a.addProperty("staffType", staffType);
        a.addProperty("comment", comment);
        a.addProperty("state", "UNCHECKED");
        a.addProperty("createdAt", "2026-12-10T09:30:00.000+08:00");
        synchronized (mPhone.server.store) {
            mPhone.server.store.insert("staffApplications", a);
        }
    }

    /** A finger pulls the list down from its top. */
    private void pull(XRecyclerView list) {
        list.scrollToPosition(0);
        mPhone.settle(100);
        // The finger moves 100 dp, so the pixel distance grows with screen density; at density 2
        // it is 200 px. Only a DOWN and an UP are sent, with no MOVE between them.
        float far = 100 * list.getResources().getDisplayMetrics().density;
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10 + far, 0));
        mPhone.settle(100);
    }

    private void workTab() {
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
        // Waits for the switch-school entry on the work tab, then gives the tab more time before
        // tests tap it.
        mPhone.waitUntil(() -> mPhone.texts().contains("切换学校"));
        mPhone.settle(500);
    }

    /** The guide for a user without a school: 教师 or 职工 opens my applications and the form over them. */
    private void openGuide(String identity) {
        workTab();
        // Opens the guide offered to an account with no school; tapping an identity leads to the
        // application form.
        mPhone.click(R.id.layoutSchoolApplyGuide);
        mPhone.tap(identity);
        mPhone.waitFor(ApplyActivity.class);
    }

    private void switchTo(String user) {
        // Signs out first, so the next sign-in starts from a new session.
        mPhone.signOut();
        mPhone.signIn(user, "abc12345");
    }
}
