/*
 * Exercises the work tab, index 1 of the bottom navigation, for several seeded accounts. workTab
 * signs in and waits for a text, and pick drives the list dialog. switchSchool uses both to change
 * the current school, and badged walks the view tree for tiles that carry a badge. The tests cover
 * the term, tiles and badges per school, and that the chosen school stays with its account. They
 * also cover the duty hint with the toast when no other school exists, the text shown without a
 * current term, and the guide's four choices. The last checks that leaving while the school list
 * is pending reports no RxJava error.
 */
package top.lorrotro.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.common.util.concurrent.Uninterruptibles;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import q.rorbin.badgeview.QBadgeView;
import top.lorrotro.android.R;
import top.lorrotro.android.activity.WorkbenchActivity;
import top.lorrotro.android.guardian.activity.MyChildrenActivity;
import top.lorrotro.backend.Store;
import top.lorrotro.phone.Phone;

/** The work tab: the current school, its term, the tiles and their badges, the no-school guide. */
@RunWith(RobolectricTestRunner.class)
public class WorkFragmentTest {

    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = new Phone();
    }

    @After
    public void tearDown() {
        mPhone.shutDown();
    }

    /** Signs in and opens the work tab once it shows the text. */
    private void workTab(String username, String shown) {
        mPhone.signIn(username, "abc12345");
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
        mPhone.waitUntil(() -> mPhone.texts().contains(shown));
        mPhone.settle(500);
    }

    /** Picks an item of the list dialog shown. */
    private void pick(int index) {
        MaterialDialog dialog = (MaterialDialog) mPhone.dialog();
        // Calls the dialog's selection callback directly with a throwaway view, the index and that
        // item's text, as a list tap would; false marks a plain press, not a long one.
        dialog.onItemSelected(dialog, new View(mPhone.top()), index, dialog.getItems().get(index), false);
        mPhone.settle(300);
    }

    private void switchSchool(String name) {
        mPhone.click(R.id.tv_switchSchool);
        mPhone.waitUntil(() -> mPhone.dialog() != null);
        // Finds the school by its text among the dialog's items, so the order of schools does not
        // matter; a name not listed gives -1 and pick then fails on get(-1).
        pick(((MaterialDialog) mPhone.dialog()).getItems().indexOf(name));
        // The school-name label showing the new name is taken as the sign that the switch has
        // finished.
        mPhone.waitUntil(() -> mPhone.<TextView>view(R.id.tv_schoolName).getText().toString().equals(name));
        mPhone.settle(500);
    }

    /** The titles of the tiles that carry a badge. */
    private List<String> badged(View view) {
        List<String> titles = new ArrayList<>();
        if (view instanceof QBadgeView) {
            // A badge's grandparent is taken as its tile, and the tile's tv_title gives the title;
            // a badge is not searched below, since it matches before the ViewGroup case.
            View tile = (View) view.getParent().getParent();
            titles.add(((TextView) tile.findViewById(R.id.tv_title)).getText().toString());
        } else if (view instanceof ViewGroup) {
            // Depth-first over children in index order, so titles come out in layout order, which
            // the exact list comparison in the first test relies on.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titles.addAll(badged(((ViewGroup) view).getChildAt(i)));
            }
        }
        return titles;
    }

    @Test
    public void switchingTheSchoolChangesItsTermTilesAndBadges() {
        workTab("wangjun", "实验中学");
        View container = mPhone.view(R.id.layout_functionCategoryContainer);
        assertTrue(mPhone.texts().contains("2026-2027学年第一学期"));
        // Exact order and count: three badged tiles for the first school, and no duty hint for
        // this account.
        assertEquals(Arrays.asList("文件上传", "我的工资", "待审核"), badged(container));
        assertFalse(mPhone.texts().contains("今天您值班"));

        switchSchool("第二小学");

        List<String> texts = mPhone.texts();
        // The message is the whole text list, so a failure shows what the tab did display when
        // either tile is still there.
        assertFalse(texts.toString(), texts.contains("考核填报") || texts.contains("教师入校申请"));
        // The container fetched before the switch is searched again and must now hold no badge.
        assertTrue(badged(container).isEmpty());
    }

    @Test
    public void theCurrentSchoolIsKeptForTheUserWhoHasIt() {
        workTab("wangjun", "实验中学");
        switchSchool("第二小学");
        mPhone.signOut();
        // After signing out and back in, the same account opens on the school it switched to.
        workTab("wangjun", "第二小学");
        mPhone.signOut();

        // Another account still opens on the first school, so the switch is kept for the account
        // that made it, not for the device.
        workTab("lihua", "实验中学");
    }

    @Test
    public void aRepairerOnDutyEveryMorningSeesTheHintAndHasNoOtherSchool() {
        workTab("zhaoqiang", "实验中学");
        assertTrue(mPhone.texts().contains("今天您值班"));

        // With only one school the switch answers with a toast rather than a dialog, so the test
        // settles instead of waiting for a dialog.
        mPhone.click(R.id.tv_switchSchool);
        mPhone.settle(300);
        assertEquals("没有可切换的其他学校", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSchoolWithoutACurrentTermSaysSo() {
        // Every stored term is marked not current before sign-in, so the tab has no current term
        // to show.
        mPhone.server.store.table("schoolTerms").forEach(term -> term.addProperty("isCurrent", false));
        workTab("lihua", "实验中学");

        assertTrue(mPhone.texts().contains("<学期未开始>"));
    }

    @Test
    public void withoutASchoolTheGuideOpensEachIdentitysApplication() {
        workTab("sunli", "<尚未加入学校>");
        // One slot per guide item; each pass picks item i, records the class of the activity it
        // opened, then backs out to the workbench.
        String[] opened = new String[4];
        for (int i = 0; i < 4; i++) {
            mPhone.click(R.id.layoutSchoolApplyGuide);
            pick(i);
            mPhone.waitUntil(() -> !(mPhone.top() instanceof WorkbenchActivity));
            mPhone.settle(500);
            opened[i] = mPhone.top().getClass().getName();
            // Items 0 and 1 both open the staff application and differ only in the worker radio:
            // unchecked for item 0, checked for item 1.
            if (i < 2) {
                assertEquals(i == 1, mPhone.<RadioButton>view(R.id.radiobtn_worker).isChecked());
            }
            // Backs out until the workbench is on top again, however many screens the choice
            // stacked, so the next click reaches the guide.
            while (!(mPhone.top() instanceof WorkbenchActivity)) {
                mPhone.back();
            }
        }

        assertEquals(Arrays.asList(
                top.lorrotro.android.school_staff_application.activity.ApplyActivity.class.getName(),
                top.lorrotro.android.school_staff_application.activity.ApplyActivity.class.getName(),
                top.lorrotro.android.class_student_application.activity.ApplyActivity.class.getName(),
                MyChildrenActivity.class.getName()), Arrays.asList(opened));
    }

    @Test
    public void leavingBeforeTheSchoolsArriveLeavesNothingToAnswer() {
        // The latch holds the schools response until the test has left the screen, so the answer
        // arrives afterwards; the 10-second cap keeps a missed countDown from holding the server
        // thread for good.
        CountDownLatch left = new CountDownLatch(1);
        mPhone.server.routeFirst("GET", "schools/mine", call -> {
            Uninterruptibles.awaitUninterruptibly(left, 10, TimeUnit.SECONDS);
            return Store.obj("schools", Store.arr(List.of(Store.obj("id", 1, "name", "实验中学"))));
        });
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver are collected here instead of going to the default handler;
        // the reset in finally restores the default for later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            mPhone.signIn("wangjun", "abc12345");
            mPhone.back();
            left.countDown();
            // Gives the held response time to come back and be handled after the screen is gone.
            mPhone.settle(1000);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
