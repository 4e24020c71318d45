/*
 * Drives the app on a simulated phone, backed by an in-process server store, to check repair
 * orders end to end. A reporter fills the report screen, attaches images or a video through the
 * platform picker, and sends it. The test then reads the stored order back through the reported
 * list and the HTML page its web view loads. Helpers build on each other: workTab signs in and
 * shows the work tab, openReport and openReported navigate from there, pick and send act on the
 * report screen, and get fetches any URL the page names. Repairer tests seed PENDING rows with
 * insertOrder before signing in, so the badge and the pending list already include them.
 */
package top.lorrotro.android.repair_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.repair_order.activity.MyReportedListActivity;
import top.lorrotro.android.repair_order.activity.PendingActivity;
import top.lorrotro.android.repair_order.activity.ReportActivity;
import top.lorrotro.android.repair_order.activity.ViewActivity;
import top.lorrotro.android.util.DateUtil;
import top.lorrotro.backend.ApiError;
import top.lorrotro.backend.Store;
import top.lorrotro.phone.Phone;

/** Repair orders: reporting one with images or a video, my reported list, and the repairer's work. */
@RunWith(RobolectricTestRunner.class)
public class RepairOrderTest {

    /**
     * Created in setUp and shut down in tearDown, so each test drives its own phone; every helper
     * reaches the screens and the server store through it.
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

    /**
     * Uses the shared test password, moves the bottom navigation to item index 1 and waits for the
     * school name to show that the tab's data has arrived. The extra settle gives that tab more
     * time before tests count badges or tap tiles.
     */
    private void workTab(String username) {
        mPhone.signIn(username, "abc12345");
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
        mPhone.waitUntil(() -> mPhone.texts().contains("实验中学"));
        mPhone.settle(500);
    }

    /** Taps the grid's "+" and answers the platform's picker with the files. */
    private void pick(int grid, String type, File... files) {
        // The picker opener is the grid's last child, the "+" cell, so any previews already added
        // sit before it and are never clicked.
        ViewGroup view = mPhone.view(grid);
        view.getChildAt(view.getChildCount() - 1).performClick();
        mPhone.settle(300);
        // The first file seeds the ClipData and the rest become further items, so at least one
        // file must be passed or files[0] throws; the label is left empty.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The result is matched against the request the screen started, so action, MIME type and
        // openable category here must agree with what the screen asked for, or the picked files
        // never reach it.
        shadowOf(mPhone.top()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type)
                .addCategory(Intent.CATEGORY_OPENABLE), Activity.RESULT_OK, picked);
        mPhone.waitFor(ReportActivity.class);
        mPhone.settle(500);
    }

    private static File image(String name, int color) throws Exception {
        // A 64×48 bitmap of one solid colour, written as JPEG at quality 90; different colours
        // give the two images different bytes.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File("/sdcard", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Sends the report and waits until it is stored. */
    private void send() {
        // The row count is read before the tap, so the wait looks for exactly one new row. It also
        // waits until the report screen has left the top, so the toast checked next belongs to a
        // finished send.
        int before = mPhone.server.store.table("repairOrders").size();
        mPhone.click(R.id.btn_send);
        mPhone.waitUntil(() -> mPhone.server.store.table("repairOrders").size() == before + 1 && !(mPhone.top() instanceof ReportActivity));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the report screen from the work tab, once its categories are there. */
    private void openReport() {
        mPhone.tap("报修");
        mPhone.waitFor(ReportActivity.class);
        // Waiting for a category name makes sure the category list has arrived before a test types
        // or sends.
        mPhone.waitUntil(() -> mPhone.texts().contains("水电维修"));
    }

    /** Opens my reported list from the report screen and there the order of that title. */
    private String openReported(String title) throws Exception {
        mPhone.tap("报修");
        mPhone.waitFor(ReportActivity.class);
        mPhone.click(R.id.tv_myReportedList);
        mPhone.waitFor(MyReportedListActivity.class);
        mPhone.tap("标题：" + title);
        mPhone.waitFor(ViewActivity.class);
        mPhone.settle(300);
        // The page's WebView is the first child of the wv_content container; its last loaded URL
        // is fetched directly, so tests check the served HTML rather than what is rendered.
        WebView page = (WebView) mPhone.<ViewGroup>view(R.id.wv_content).getChildAt(0);
        return get(shadowOf(page).getLastLoadedUrl());
    }

    private static String get(String url) throws Exception {
        // Returns the content type, a newline, then the body decoded as UTF-8, so callers test the
        // type with startsWith and the body with contains. A status of 400 or more makes
        // getInputStream throw, which fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        return connection.getContentType() + "\n" + new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private void insertOrder(long categoryId, String title) {
        // Rows belong to school 1 and reporter 102, start as PENDING and share one content key;
        // the category alone decides which repairer sees them. The reported-list test relies on
        // reporter 102 to show that other users' orders are left out.
        mPhone.server.store.insert("repairOrders", Store.obj("schoolId", 1, "categoryId", categoryId, "reporterUserId", 102,
                "title", title, "contentKey", "order", "state", "PENDING", "createdAt", "2026-12-16T09:00:00.000+08:00"));
    }

    /** The badges on the work tab's tile of that title. */
    private int tileBadges(String title) {
        // Finds the view with that title inside the function container and counts the badges on
        // its parent, the whole tile.
        return Phone.badges((View) Phone.find(mPhone.view(R.id.layout_functionCategoryContainer), title).getParent());
    }

    @Test
    public void aReportWithTwoImagesIsListedAsMineAndItsPageShowsThem() throws Exception {
        workTab("wangjun");
        openReport();
        mPhone.type(R.id.et_content, "三楼男厕水龙头一直滴水");
        // Sending with content but no title checks that the missing title is caught first.
        mPhone.click(R.id.btn_send);
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        mPhone.type(R.id.et_title, "水龙头漏水");
        pick(R.id.ngv_image, "image/*", image("tap1.jpg", Color.GREEN), image("tap2.jpg", Color.YELLOW));
        send();
        // Index 0 assumes the table held no orders before this test's send.
        com.google.gson.JsonObject order = mPhone.server.store.table("repairOrders").get(0);
        // No category was picked, so 1401 is the one the screen starts with.
        assertEquals(List.of(1401L, "PENDING"), List.of(Store.lng(order, "categoryId"), Store.str(order, "state")));

        String page = openReported("水龙头漏水");
        assertTrue(mPhone.texts().toString(), mPhone.texts().contains("标题：水龙头漏水"));
        assertTrue(page, page.startsWith("text/html") && page.contains("三楼男厕水龙头一直滴水"));
        // Each img tag's src is fetched in turn, and both must be served as JPEG, which shows that
        // both picked files were uploaded.
        Matcher images = Pattern.compile("<img src=\"([^\"]+)\"").matcher(page);
        for (int i = 0; i < 2; i++) {
            assertTrue(page, images.find());
            assertTrue(get(images.group(1)).startsWith("image/jpeg"));
        }
    }

    @Test
    public void aTooLongTitleIsRefusedAndAVideoReportCarriesTheVideoAndItsPoster() throws Exception {
        workTab("wangjun");
        openReport();
        // 101 characters, one over the 100 allowed by the expected toast.
        mPhone.type(R.id.et_title, "门".repeat(101));
        mPhone.type(R.id.et_content, "办公室门锁打不开");
        mPhone.click(R.id.btn_send);
        assertEquals("标题须为1至100个字符（任意字符）", ShadowToast.getTextOfLatestToast());

        mPhone.type(R.id.et_title, "门锁坏了");
        mPhone.<RadioButton>view(R.id.radiobtn_video).setChecked(true);
        File video = new File("/sdcard", "door.mp4");
        Files.write(video.toPath(), new byte[3000]);
        // The external cache directory is replaced by a plain file of the same path, so anything
        // the video step writes there fails. The test then expects the generic error toast, and
        // the grid keeps only its "+" cell.
        File cache = mPhone.top().getExternalCacheDir();
        FileUtils.deleteDirectory(cache);
        cache.createNewFile();
        pick(R.id.ngv_video, "video/*", video);
        mPhone.waitUntil(() -> mPhone.dialog() == null);
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mPhone.<ViewGroup>view(R.id.ngv_video).getChildCount());
        // With the blocking file gone, the second pick of the same video succeeds.
        cache.delete();
        pick(R.id.ngv_video, "video/*", video);
        mPhone.waitUntil(() -> mPhone.dialog() == null);
        send();

        String page = openReported("门锁坏了");
        Matcher source = Pattern.compile("<source src=\"([^\"]+)\"").matcher(page);
        Matcher poster = Pattern.compile("poster=\"([^\"]+)\"").matcher(page);
        assertTrue(page, source.find() && poster.find());
        assertTrue(get(source.group(1)).startsWith("video/"));
        // The poster URL comes from an HTML attribute, so &amp; is turned back into & before
        // fetching.
        assertTrue(get(poster.group(1).replace("&amp;", "&")).startsWith("image/jpeg"));
    }

    @Test
    public void aDeletedVideoIsNotReported() throws Exception {
        workTab("wangjun");
        openReport();
        mPhone.type(R.id.et_title, "灯不亮");
        mPhone.type(R.id.et_content, "走廊灯不亮");
        mPhone.<RadioButton>view(R.id.radiobtn_video).setChecked(true);
        File video = new File("/sdcard", "lamp.mp4");
        Files.write(video.toPath(), new byte[3000]);
        pick(R.id.ngv_video, "video/*", video);
        mPhone.waitUntil(() -> mPhone.dialog() == null);
        // Removes the picked video from the grid before anything is sent.
        mPhone.tap("×");
        // A one-element array, so the route lambda can change it.
        boolean[] refused = {false};
        // The first POST is refused with REQUEST.INVALID; later calls return null, and send()
        // afterwards still expects the row to be stored.
        mPhone.server.routeFirst("POST", "schools/{schoolId}/repair-categories/{categoryId}/repair-orders", call -> {
            if (refused[0]) return null;
            refused[0] = true;
            throw new ApiError("REQUEST.INVALID");
        });
        mPhone.click(R.id.btn_send);
        mPhone.waitUntil(() -> refused[0] && mPhone.dialog() == null);
        // A refused send leaves the report screen open for another try.
        assertTrue(mPhone.top() instanceof ReportActivity);
        send();
        // The stored order's page has no video tag, so the deleted video was not sent with the
        // retry.
        assertFalse(openReported("灯不亮").contains("<video"));
    }

    @Test
    public void aRepairerSeesThePendingOrdersOfHisCategoriesRepairsOneAndCancelsAnother() {
        // Three orders in three categories; the repairer must see 1401 and 1402 but not 1403.
        insertOrder(1401, "水管爆裂");
        insertOrder(1402, "窗户关不上");
        insertOrder(1403, "网断了");
        workTab("zhaoqiang");
        assertTrue(mPhone.texts().contains("今天您值班"));
        // One badge on the pending tile, even though two orders are pending for this repairer.
        assertEquals(1, tileBadges("待修工单"));
        mPhone.tap("我的值班");
        String schedule = ((MaterialDialog) mPhone.dialog()).getContentView().getText().toString();
        // The duty dialog lists each category followed by its days; only the start of the first
        // and the whole of the last are checked.
        assertTrue(schedule, schedule.startsWith("水电维修：\n星期一（上午）、") && schedule.endsWith("门窗桌椅：\n星期一（下午）、星期三（下午）、星期五（下午）"));
        mPhone.dialog().dismiss();

        mPhone.tap("待修工单");
        mPhone.waitFor(PendingActivity.class);
        mPhone.waitUntil(() -> mPhone.texts().contains("标题：水管爆裂"));
        assertTrue(mPhone.texts().contains("标题：窗户关不上") && !mPhone.texts().contains("标题：网断了"));
        mPhone.tap("标题：水管爆裂");
        mPhone.waitFor(ViewActivity.class);
        mPhone.waitUntil(() -> mPhone.view(R.id.layout_footer).getVisibility() == View.VISIBLE);
        mPhone.click(R.id.btn_repair);
        // A hidden footer shows that the repair call has finished.
        mPhone.waitUntil(() -> mPhone.view(R.id.layout_footer).getVisibility() == View.GONE);
        assertEquals("已修好", ShadowToast.getTextOfLatestToast());
        mPhone.back();

        // Back in the pending list, the repaired order drops out once the list reloads.
        mPhone.waitUntil(() -> !mPhone.texts().contains("标题：水管爆裂"));
        mPhone.tap("标题：窗户关不上");
        mPhone.waitFor(ViewActivity.class);
        mPhone.waitUntil(() -> mPhone.view(R.id.layout_footer).getVisibility() == View.VISIBLE);
        mPhone.click(R.id.btn_cancel);
        MaterialDialog reason = (MaterialDialog) mPhone.dialog();
        reason.getInputEditText().setText("非本组负责");
        reason.getActionButton(DialogAction.POSITIVE).performClick();
        mPhone.waitUntil(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        mPhone.back();
        mPhone.waitUntil(() -> !mPhone.texts().contains("标题：窗户关不上"));
        // Index 1 is the second row inserted above, the 1402 order that was just cancelled.
        assertEquals("非本组负责", Store.str(mPhone.server.store.table("repairOrders").get(1), "cancelledFor"));
    }

    @Test
    public void myReportedListShowsEachStateWithTheReasonOfACancel() {
        // Two orders of user 101 in different finished states, then one of user 102 that must not
        // be listed.
        mPhone.server.store.insert("repairOrders", Store.obj("schoolId", 1, "categoryId", 1402, "reporterUserId", 101,
                "title", "窗户关不上", "contentKey", "order", "state", "CANCELLED", "cancelledFor", "非本组负责", "createdAt", "2026-12-15T09:00:00.000+08:00"));
        mPhone.server.store.insert("repairOrders", Store.obj("schoolId", 1, "categoryId", 1401, "reporterUserId", 101,
                "title", "水管爆裂", "contentKey", "order", "state", "REPAIRED", "createdAt", "2026-12-16T09:00:00.000+08:00"));
        insertOrder(1401, "别人的报修");
        workTab("wangjun");
        mPhone.tap("报修");
        mPhone.waitFor(ReportActivity.class);
        mPhone.click(R.id.tv_myReportedList);
        mPhone.waitFor(MyReportedListActivity.class);
        mPhone.waitUntil(() -> mPhone.texts().contains("标题：水管爆裂"));
        // The list is compared exactly: the heading, then four lines per order, the newer order
        // first, with the cancel reason in brackets after the state.
        assertEquals(List.of("我的报修", "标题：水管爆裂", "报修类别：水电维修", "状态：已修好", "创建时间：" + createdAt("2026-12-16T09:00:00.000+08:00"),
                "标题：窗户关不上", "报修类别：门窗桌椅", "状态：已取消【非本组负责】", "创建时间：" + createdAt("2026-12-15T09:00:00.000+08:00")), mPhone.texts());
    }

    private static String createdAt(String cloud) {
        // Parses and formats with the app's own DateUtil, so the expected time follows whatever
        // time zone the device uses.
        return DateUtil.formatDateTime(DateUtil.parseCloud(cloud));
    }
}
