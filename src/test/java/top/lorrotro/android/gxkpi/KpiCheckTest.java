/*
 * Drives the KPI check screens on a simulated phone. Each test signs in and opens a book's check
 * table for a chosen month through the bottom navigation, a book chooser dialog and a two-wheel
 * month picker. It then edits the signed-in user's own check of an item and asserts on that item's
 * line, the summary totals and the server store's "kpiChecks" table. A new Phone is made before
 * each test and shut down after it, and openTable must follow signIn.
 */
package top.lorrotro.android.gxkpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.gxkpi.kpi_check.activity.CheckActivity;
import top.lorrotro.android.gxkpi.kpi_check.activity.TargetCheckTableActivity;
import top.lorrotro.backend.Store;
import top.lorrotro.phone.Phone;

/** My KPI check table of a book and a month, and my own (TARGET) checks of its items. */
@RunWith(RobolectricTestRunner.class)
public class KpiCheckTest {

    /**
     * One simulated device per test; its server's store is read through mPhone.server.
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

    /** Picks the NUMERIC book from 我的考核 (the only one listed) and a month some months back. */
    private void openTable(int monthsBack) {
        // Index 1 is the second bottom tab, which holds the tile tapped next.
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
        mPhone.tap("我的考核");
        // The chooser opens asynchronously, so its items are read only once a dialog exists.
        mPhone.waitUntil(() -> mPhone.dialog() != null);
        assertEquals("[2026学年教师教学考核]", ((MaterialDialog) mPhone.dialog()).getItems().toString());
        mPhone.tap("2026学年教师教学考核");
        // Choosing the book replaces the chooser with this month picker. Its wheels are found by
        // walking the window's view tree.
        AlertDialog monthPicker = (AlertDialog) mPhone.dialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(monthPicker.getWindow().getDecorView(), wheels);
        // Folding both wheels into one month count lets the subtraction cross a year. For example,
        // first wheel 2026, second wheel 0 and monthsBack 1 give 2026*12+0-1 = 24311, so the
        // wheels are set to 2025 and 11. The second wheel is assumed to run 0 to 11.
        int months = wheels.get(0).getValue() * 12 + wheels.get(1).getValue() - monthsBack;
        wheels.get(0).setValue(months / 12);
        wheels.get(1).setValue(months % 12);
        monthPicker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for a known item's text ensures the rows exist before ownLine scans them.
        mPhone.waitFor(TargetCheckTableActivity.class);
        mPhone.waitUntil(() -> mPhone.texts().contains("教研活动"));
    }

    /**
     * Collects every NumberPicker depth first in tree order; openTable relies on the first one
     * found being the wheel multiplied by 12.
     */
    private static void wheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        }
        // The instanceof test in the condition guards the cast, so leaf views end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wheels(((ViewGroup) view).getChildAt(i), wheels);
        }
    }

    /** The item's line of the TARGET checker (the book's first), which is mine. */
    private TextView ownLine(String item) {
        // Only rows the RecyclerView currently has attached are scanned.
        RecyclerView items = mPhone.view(R.id.rv_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            if (item.equals(((TextView) row.findViewById(R.id.tv_itemName)).getText().toString())) {
                // Child 0 of the row's checks layout is the first checker's line. Tapping it opens
                // that check.
                return (TextView) ((ViewGroup) row.findViewById(R.id.layout_checks)).getChildAt(0);
            }
        }
        // Fails the test rather than returning null when no attached row has this item name.
        throw new AssertionError("no item " + item);
    }

    /**
     * All three fields are typed on every call; empty strings are typed as well, which is how the
     * missing-award message is reached.
     */
    private void check(String award, String deduct, String comment) {
        mPhone.type(R.id.et_awardScore, award);
        mPhone.type(R.id.et_deductScore, deduct);
        mPhone.type(R.id.et_comment, comment);
        mPhone.click(R.id.btn_check);
    }

    private String summary() {
        return mPhone.<TextView>view(R.id.tv_summary).getText().toString();
    }

    @Test
    public void myOwnCheckOfAnItemIsSavedCountedInMyTotalAndUndone() {
        mPhone.signIn("wangjun", "abc12345");
        openTable(0);
        // Before any check, the base score and each checker's total are all 100.
        assertTrue(summary(), summary().endsWith("基础分：100\n教师：100\n年级组长：100\n教务处：100"));
        assertEquals("教师：未考核", ownLine("公开课").getText().toString());

        ownLine("公开课").performClick();
        mPhone.waitFor(CheckActivity.class);
        // An award of 120 is above the allowed range, so the check screen stays and only a toast
        // appears.
        check("120", "1", "按时完成");
        assertEquals("加分须为0至100之间的数，最多一位小数", ShadowToast.getTextOfLatestToast());
        check("5.5", "1", "按时完成");
        mPhone.waitFor(TargetCheckTableActivity.class);
        mPhone.waitUntil(() -> ownLine("公开课").getText().toString().equals("教师：加5.5分，扣1分。按时完成"));
        // 100 + 5.5 - 1 = 104.5. Only the signed-in user's own total moves; the other checkers
        // stay at 100.
        assertTrue(summary(), summary().contains("\n教师：104.5\n年级组长：100\n"));

        ownLine("公开课").performClick();
        mPhone.tap("撤销自评");
        mPhone.tap("确定");
        mPhone.waitUntil(() -> ownLine("公开课").getText().toString().equals("教师：未考核"));
        // Undoing removes the stored row altogether.
        assertTrue(mPhone.server.store.table("kpiChecks").isEmpty());
    }

    @Test
    public void scoresOutOfRangeAreRefusedAndASavedCheckReopensFilledToBeChanged() {
        mPhone.signIn("wangjun", "abc12345");
        openTable(0);
        ownLine("教研活动").performClick();
        mPhone.waitFor(CheckActivity.class);
        // Each refused input leaves the check screen open: empty award, 100.5 above the range, and
        // 12.34 with two decimals. None of them reaches the store.
        check("", "0", "");
        assertEquals("请填写加分", ShadowToast.getTextOfLatestToast());
        check("100.5", "0", "");
        assertEquals("加分须为0至100之间的数，最多一位小数", ShadowToast.getTextOfLatestToast());
        check("3", "12.34", "");
        assertEquals("扣分须为0至100之间的数，最多一位小数", ShadowToast.getTextOfLatestToast());
        assertTrue(mPhone.server.store.table("kpiChecks").isEmpty());

        // 100 is accepted as the deduction, so the upper bound is inclusive.
        check("3", "100", "");
        mPhone.waitFor(TargetCheckTableActivity.class);
        mPhone.waitUntil(() -> ownLine("教研活动").getText().toString().equals("教师：加3分，扣100分。"));
        ownLine("教研活动").performClick();
        mPhone.tap("自评");
        mPhone.waitFor(CheckActivity.class);
        assertEquals("3", mPhone.<TextView>view(R.id.et_awardScore).getText().toString());
        check("4", "100", "");
        mPhone.waitFor(TargetCheckTableActivity.class);
        // 100 + 4 - 100 = 4. The single stored row checked next shows that re-saving replaced the
        // first check instead of adding one.
        mPhone.waitUntil(() -> summary().contains("\n教师：4\n"));
        assertEquals(1, mPhone.server.store.table("kpiChecks").size());
    }

    @Test
    public void aCheckBelongsToTheMonthPicked() {
        mPhone.signIn("zhangwei", "abc12345");
        // One month back from the month the picker starts on.
        openTable(1);
        ownLine("教研活动").performClick();
        mPhone.waitFor(CheckActivity.class);
        check("2", "0", "");
        mPhone.waitFor(TargetCheckTableActivity.class);
        mPhone.waitUntil(() -> summary().contains("\n教师：102\n"));
        // Leaves the table so openTable can start again from the workbench.
        mPhone.back();

        openTable(0);
        assertEquals("教师：未考核", ownLine("教研活动").getText().toString());
        assertTrue(summary(), summary().contains("\n教师：100\n"));
        String month = Store.str(mPhone.server.store.table("kpiChecks").get(0), "month");
        // The check is stored under a first-of-month value that differs from the current month's,
        // built from the first eight characters of Store.today() plus "01".
        assertTrue(month, month.endsWith("-01") && !month.equals(Store.today().substring(0, 8) + "01"));
    }
}
