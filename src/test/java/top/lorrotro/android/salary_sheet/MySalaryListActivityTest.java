/*
 * Drives the salary-sheet list on a simulated phone: opening it from the work tab, reading a sheet
 * in its detail dialog, saving the salary card number through a dialog, and loading older sheets
 * page by page. openMySalary signs in and asserts exactly one badge on the tile before entering,
 * so every account used must start with that state. saveCardNo acts on whatever dialog is on top,
 * so callers open the card dialog first or rely on the list opening it. hasCardNo reads the server
 * store directly to check what was saved.
 */
package top.lorrotro.android.salary_sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.backend.Store;
import top.lorrotro.phone.Phone;

/** My salary sheets: the list with its unread dots, reading one, and the salary card number. */
@RunWith(RobolectricTestRunner.class)
public class MySalaryListActivityTest {

    /**
     * Created in setUp and shut down in tearDown; the tests reach both the screens and the server
     * store through it.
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

    private void openMySalary(String username) {
        mPhone.signIn(username, "abc12345");
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
        mPhone.waitUntil(() -> mPhone.texts().contains("我的工资"));
        mPhone.settle(500);
        // Every account used here must show exactly one badge on the tile before the list opens.
        assertEquals(1, tileBadges("我的工资"));
        mPhone.tap("我的工资");
        mPhone.waitFor(MySalaryListActivity.class);
        mPhone.settle(500);
    }

    /** The badges on the work tab's tile of that title. */
    private int tileBadges(String title) {
        // Counts the badges on the tile, the parent of the view carrying that title.
        return Phone.badges((View) Phone.find(mPhone.view(R.id.layout_functionCategoryContainer), title).getParent());
    }

    /** Types into the card number dialog shown and saves. */
    private void saveCardNo(String cardNo) {
        // Uses the dialog currently on top; the second of settle after the save lets the call
        // finish before the caller checks a toast.
        MaterialDialog dialog = (MaterialDialog) mPhone.dialog();
        dialog.getInputEditText().setText(cardNo);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        mPhone.settle(1000);
    }

    private boolean hasCardNo(long userId) {
        // A row counts if the field is present at all, even when empty, so a cleared number has to
        // remove the field for this to be false.
        return mPhone.server.store.first("userSchoolDetails",
                d -> Store.lng(d, "userId") == userId && Store.lng(d, "schoolId") == 1 && d.has("salaryCardNo")) != null;
    }

    @Test
    public void readingTheUnreadSheetShowsItsItemsAndClearsTheDotsThenTheCardNumberChanges() {
        openMySalary("wangjun");
        // Before reading, the list shows one unread dot.
        assertEquals(1, Phone.badges(mPhone.view(R.id.rv_mySalaryList)));

        mPhone.tap("月份：2026年11月");
        mPhone.waitUntil(() -> mPhone.dialog() != null);
        String detail = ((MaterialDialog) mPhone.dialog()).getContentView().getText().toString();
        assertTrue(detail, detail.contains("绩效工资：\n2100.00") && detail.contains("实发工资：\n7320.00"));
        // Reading the sheet clears the list's dot and sets readAt on its row.
        assertEquals(0, Phone.badges(mPhone.view(R.id.rv_mySalaryList)));
        assertTrue(mPhone.server.store.get("salarySheetItems", 1305).has("readAt"));
        mPhone.dialog().dismiss();

        mPhone.click(R.id.tv_editSalaryCardInfo);
        mPhone.waitUntil(() -> mPhone.dialog() != null);
        saveCardNo("6222020200001234");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        mPhone.waitUntil(() -> mPhone.texts().contains("工资卡号：6222020200001234"));

        mPhone.back();
        mPhone.settle(1000);
        // After going back, the work tab's tile has no badge left.
        assertEquals(0, tileBadges("我的工资"));
    }

    @Test
    public void withoutACardNumberTheListAsksForOneInDigitsOnly() {
        openMySalary("lihua");
        // This account has no card number, so the list asks for one, shows no sheet and opens the
        // card dialog by itself, which is why saveCardNo follows without a click.
        assertEquals("请先填写工资卡号", ShadowToast.getTextOfLatestToast());
        assertFalse(mPhone.texts().toString(), mPhone.texts().contains("月份：2026年11月"));

        // A hyphen makes the number invalid, and nothing is stored.
        saveCardNo("9555-001");
        assertEquals("工资卡号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(hasCardNo(102));

        mPhone.click(R.id.tv_editSalaryCardInfo);
        mPhone.waitUntil(() -> mPhone.dialog() != null);
        saveCardNo("9555001");
        mPhone.waitUntil(() -> mPhone.texts().contains("工资卡号：9555001"));

        // A cleared number makes the list ask again.
        mPhone.click(R.id.tv_editSalaryCardInfo);
        mPhone.waitUntil(() -> mPhone.dialog() != null);
        saveCardNo("");
        mPhone.waitUntil(() -> "请先填写工资卡号".equals(ShadowToast.getTextOfLatestToast()) && mPhone.dialog() != null);
        assertFalse(hasCardNo(102));
        assertEquals("", ((MaterialDialog) mPhone.dialog()).getInputEditText().getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheOlderSheetsPageByPage() {
        // 21 sheets for user 101, each with its own month and a readAt, so they add no unread
        // dots.
        for (int month = 1; month <= 21; month++) {
            mPhone.server.store.insert("salarySheetItems", Store.obj("schoolId", 1, "userId", 101,
                    "month", String.format("20%02d-01-01", month), "data", "[]", "readAt", "2026-11-10T12:00:00.000+08:00"));
        }
        openMySalary("wangjun");
        RecyclerView list = mPhone.view(R.id.rv_mySalaryList);
        // The first page holds 20 sheets.
        assertEquals(20, list.getAdapter().getItemCount());

        list.smoothScrollToPosition(19);
        // 23 is the 21 added sheets plus the two the store already holds, so the second page
        // brings the last three.
        mPhone.waitUntil(() -> list.getAdapter().getItemCount() == 23);
        list.smoothScrollToPosition(22);
        mPhone.waitUntil(() -> mPhone.texts().contains("月份：2026年10月"));
    }
}
