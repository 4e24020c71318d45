/*
 * Exercises notices on a simulated phone against its server. Fixtures are made over HTTP with a
 * helper that signs in and posts raw JSON, or written straight into the server store under its
 * lock. The UI is then driven by tapping visible texts, and results are checked on screen and in
 * the store's "notices" and "noticeReceivers" tables. The step helpers find views by exact text,
 * in the top dialog first and then the top activity. They climb to the nearest clickable or
 * checkbox-holding ancestor and settle the main looper after each action. Media picks are answered
 * with a fake ACTION_GET_CONTENT result whose URIs stream from files registered with the shadow
 * content resolver.
 */
package top.lorrotro.android.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lwkandroid.widget.ninegridview.NineGridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.notice.activity.AggregatedStatisticsActivity;
import top.lorrotro.android.notice.activity.GroupedStatisticsDetailActivity;
import top.lorrotro.android.notice.activity.NewActivity;
import top.lorrotro.android.notice.activity.ViewActivity;
import top.lorrotro.android.notice.fragment.ReceiverFragment;
import top.lorrotro.backend.ApiError;
import top.lorrotro.backend.Store;
import top.lorrotro.phone.Phone;

/** Notices: the messages tab, reading, writing and sending, and the sender's statistics. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * A new Phone is made for each test and shut down after it.
     */
    private Phone p;

    @Before
    public void setUp() throws Exception {
        p = new Phone();
    }

    @After
    public void tearDown() {
        p.shutDown();
    }

    @Test
    public void theMessagesTabPagesTheNoticesOfAllMySchoolsAndRefreshesWhenANewOneArrives() throws Exception {
        // The notices are sent under this token rather than through the signed-in UI.
        String lihua = token("lihua");
        // lihua also teaches in wangjun's second school, and sends there too.
        synchronized (p.server.store) {
            // Adds a staff row for user 102 in school 2.
            p.server.store.insert("staff", Store.obj("schoolId", 2, "userId", 102, "staffType", "TEACHER"));
        }
        // Sent first, so it is the oldest notice and lands on the second page.
        send(lihua, 2, "二小通知", "", "212");
        for (int i = 1; i <= 10; i++) {
            // Only the tenth notice has a cc receiver, given as a quoted JSON string, and it has
            // no groups. The other nine go to a group.
            send(lihua, 1, "通知" + i, i == 10 ? "\"STAFF-101\"" : "", i == 10 ? "" : "202");
        }
        p.signIn("wangjun", "abc12345");
        RecyclerView list = p.view(R.id.rv_messages);
        // The first page holds 10 of the 11 notices.
        p.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        List<String> texts = p.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("通知10", "抄送我：是", "通知9", "抄送我：否", "接收组：教职工", "发送人：李华")));
        // One badge per attached row means every notice shown is unread.
        assertEquals(list.getChildCount(), Phone.badges(list));

        list.scrollToPosition(9);
        p.settle(100);
        // The idle scroll state is delivered by hand, which makes the list load its next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // 11 rows: the list pages the notices of both schools together.
        p.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        p.settle(100);
        assertTrue(p.texts().contains("二小通知"));

        // Sent while the user is signed in. Returning from the reader must then show it.
        send(lihua, 1, "新通知", "", "202");
        tap("二小通知");
        p.waitFor(ViewActivity.class);
        p.back();
        p.waitUntil(() -> p.texts().contains("新通知"));
    }

    @Test
    public void readingANoticeShowsItsImagesFullScreenAndMarksItRead() throws Exception {
        // send embeds this content raw inside a JSON string, so the attribute quotes are written
        // here as backslash-escaped quotes.
        send(token("lihua"), 1, "运动会", "", "202",
                "<p>照片</p><img src=\\\"http://127.0.0.1/storage/a\\\"><img src=\\\"http://127.0.0.1/storage/b\\\">");
        p.signIn("wangjun", "abc12345");
        p.waitUntil(() -> p.texts().contains("运动会"));
        RecyclerView list = p.view(R.id.rv_messages);
        tap("运动会");
        // The badge clears as soon as the row is tapped.
        assertEquals(0, Phone.badges(list));
        p.waitFor(ViewActivity.class);
        p.waitUntil(() -> p.texts().contains("运动会"));
        WebView web = webView(p.top().getWindow().getDecorView());
        // The reader loads the notice HTML with loadDataWithBaseURL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>照片</p>"));

        // Calls imageBridge.view(JSON array of image URLs, tapped URL) as the page's script would;
        // it opens a full-screen dialog.
        Object bridge = shadowOf(web).getJavascriptInterface("imageBridge");
        Method view = bridge.getClass().getMethod("view", String.class, String.class);
        view.setAccessible(true);
        view.invoke(bridge, "[\"http://127.0.0.1/storage/a\",\"http://127.0.0.1/storage/b\"]", "http://127.0.0.1/storage/b");
        p.settle(200);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Reading is recorded on user 101's receiver row of the newest notice.
        assertNotNull(receiverRow(101).get("readAt"));
    }

    @Test
    public void writingANoticeSendsItWithImagesToTheChosenGroupsAndCcStaffUnread() throws Exception {
        p.signIn("wangjun", "abc12345");
        openTile("写通知");
        p.type(R.id.et_title, "期中考试安排");
        p.type(R.id.et_content, "下周一期中考试");
        // Ticks cb_public, which later shows up as isPublic true.
        p.click(R.id.cb_public);
        pick(R.id.ngv_image, "image/*", media("a.jpg"), media("b.jpg"));
        p.click(R.id.et_ccReceiver);
        search("李", "张");
        p.waitUntil(() -> p.texts().contains("张伟"));
        tick("张伟");
        p.click(R.id.btn_confirm);
        p.click(R.id.et_receivedGroup);
        p.waitUntil(() -> p.texts().contains("教职工"));
        tick("教职工");
        // Tapping the row's text drills into its subgroups, while tick only toggles the row's
        // checkbox.
        tap("初一");
        p.waitUntil(() -> p.texts().contains("初一(2)班"));
        tick("初一(1)班");
        p.click(R.id.btn_confirm);
        p.waitFor(NewActivity.class);

        // btn_send first shows a summary of the receivers. The notice is sent only on btn_confirm
        // below.
        p.click(R.id.btn_send);
        p.waitUntil(() -> p.texts().contains("教职工"));
        assertTrue(p.texts().toString(), p.texts().containsAll(List.of("5", "共1人", "张伟")));
        tap("教职工");
        assertTrue(p.texts().toString(), p.texts().containsAll(List.of("共3人", "[教职工] 李华", "[教职工] 赵强")));
        p.back();
        p.click(R.id.btn_confirm);
        p.waitUntil(() -> !(p.top() instanceof NewActivity));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        JsonObject notice = lastNotice();
        assertEquals("期中考试安排", notice.get("title").getAsString());
        assertTrue(notice.get("isPublic").getAsBoolean());
        // Counting the pieces left after splitting on the local storage prefix gives the number of
        // embedded images; both uploads must point at this server.
        assertEquals(2, notice.get("content").getAsString().split("<img src=\"http://127.0.0.1:\\d+/storage/").length - 1);
        assertFalse(notice.get("content").getAsString().contains("http://cdn."));
        Map<Long, JsonObject> receivers = receivers(notice);
        // TreeMap keys come out ascending: cc and group receivers together, each user once.
        assertEquals(List.of(102L, 103L, 104L, 105L, 106L), new ArrayList<>(receivers.keySet()));
        // No receiver has read the notice yet, and that includes the cc receiver.
        assertTrue(receivers.values().stream().noneMatch(r -> r.has("readAt")));
        assertTrue(receivers.get(103L).get("isCc").getAsBoolean());
    }

    @Test
    public void mySentNoticesShowTheirReadStatisticsPerGroupAndCcAndTheReceiversMobiles() throws Exception {
        String lihua = token("lihua");
        // 11 notices force a second page. Each has two cc tokens and two group ids.
        for (int i = 1; i <= 11; i++) {
            send(lihua, 1, "发布" + i, "\"STAFF-101\",\"STAFF-104\"", "204,222");
        }
        long id = lastNotice().get("id").getAsLong();
        // Two receivers open the newest notice in the receiver view before the sender checks its
        // statistics.
        http("GET", "schools/1/notices/" + id + "?view=RECEIVER", token("wangjun"), null);
        http("GET", "schools/1/notices/" + id + "?view=RECEIVER", token("chenxi"), null);
        p.signIn("lihua", "abc12345");
        openTile("我的发布");
        RecyclerView list = p.view(R.id.rv_mySentList);
        p.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        p.settle(100);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        p.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        // Back to the top, where the newest notice's row is.
        list.scrollToPosition(0);
        p.settle(100);
        assertTrue(p.texts().toString(), p.texts().containsAll(List.of("抄送人：赵强、王军", "接收组：初一(1)班、后勤组")));

        tap("发布11");
        p.waitFor(AggregatedStatisticsActivity.class);
        p.waitUntil(() -> p.texts().contains("【后勤组】 未读：1，已读：0，接收人总数：1"));
        // Unread, read and total counts shown as text: 2, 2 and 4.
        assertEquals(List.of("2", "2", "4"), List.of(text(R.id.tv_numOfUnreadReceivers), text(R.id.tv_numOfReadReceivers), text(R.id.tv_totalOfReceivers)));
        // Waits until both receiver pages have their views.
        p.waitUntil(() -> receiverPages().size() == 2);
        assertEquals(List.of("赵强"), receiverPages().get(0));
        // A read receiver's row also shows a read time shaped "yyyy-MM-dd HH:mm".
        assertTrue(receiverPages().get(1).get(0).equals("王军") && receiverPages().get(1).get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ((TabLayout) p.view(R.id.tl_ccReceivers)).getTabAt(1).select();
        tap("王军");
        // Tapping the mobile number copies it to the clipboard.
        tap("13800000101 （点击复制）");
        assertEquals("13800000101", ((ClipboardManager) p.app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        tap("【初一(1)班】 未读：1，已读：1，接收人总数：2");
        p.waitFor(GroupedStatisticsDetailActivity.class);
        p.waitUntil(() -> receiverPages().size() == 2);
        assertEquals("陈明（陈曦家长）", receiverPages().get(0).get(0));
        assertEquals("陈曦", receiverPages().get(1).get(0));
        tap("陈曦");
        tap("拨打电话");
        // With permission granted, the call starts directly as ACTION_CALL to the tel: URI.
        Intent call = shadowOf(p.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:13800000105", call.getAction() + " " + call.getData());
        // Once the permission is denied, the same taps start the platform permission request
        // instead.
        shadowOf(p.app).denyPermissions(Manifest.permission.CALL_PHONE);
        tap("陈曦");
        tap("拨打电话");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(p.app).getNextStartedActivity().getAction());
    }

    @Test
    public void sendingIsRefusedWithoutTitleContentOrReceivers() throws Exception {
        p.signIn("wangjun", "abc12345");
        openTile("写通知");
        p.click(R.id.btn_send);
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        // A title containing a line break is refused.
        p.type(R.id.et_title, "第一行\n第二行");
        p.click(R.id.btn_send);
        assertEquals("标题须为1至100个字符（任意字符）", ShadowToast.getTextOfLatestToast());
        p.type(R.id.et_title, "期末");
        p.click(R.id.btn_send);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        p.type(R.id.et_content, "放假安排");
        p.click(R.id.et_receivedGroup);
        p.waitUntil(() -> p.texts().contains("教职工"));
        tick("教职工");
        p.click(R.id.btn_confirm);
        // Removes the only chosen group's tag, leaving neither cc receivers nor groups.
        tap(" ×");
        p.click(R.id.btn_send);
        assertEquals("请选择抄送人或接收组", ShadowToast.getTextOfLatestToast());
        // A refused send keeps the writing screen open.
        assertTrue(p.top() instanceof NewActivity);
    }

    @Test
    public void theGroupChooserKeepsTicksAcrossScrollingAndDrillingDown() throws Exception {
        p.signIn("wangjun", "abc12345");
        openTile("写通知");
        p.click(R.id.et_receivedGroup);
        p.waitUntil(() -> p.texts().contains("教职工"));
        tick("教职工");
        // Rows must be scrolled into view because only attached rows are in the view tree.
        scrollTo("后勤组");
        tick("后勤组");
        scrollTo("初一");
        tap("初一");
        p.waitUntil(() -> p.texts().contains("初一(2)班"));
        tick("初一(1)班");
        // Returning from the subgroup level must keep the ticks made on both levels.
        p.back();
        assertTrue(checkBox("初一(1)班").isChecked() && checkBox("教职工").isChecked());
        p.click(R.id.btn_confirm);
        // Tags appear in the order the groups were ticked.
        assertEquals(List.of("教职工", "后勤组", "初一(1)班"), tags(R.id.tagview_receivedGroup));
    }

    @Test
    public void withVideoCheckedTheVideoIsSentInsteadOfThePickedImages() throws Exception {
        p.signIn("wangjun", "abc12345");
        openTile("写通知");
        p.type(R.id.et_title, "运动会视频");
        p.type(R.id.et_content, "精彩回顾");
        pick(R.id.ngv_image, "image/*", media("a.jpg"));
        // Switching to video after picking an image; only the video may be sent.
        p.click(R.id.radiobtn_video);
        pick(R.id.ngv_video, "video/*", media("v.mp4"));
        p.click(R.id.et_receivedGroup);
        p.waitUntil(() -> p.texts().contains("教职工"));
        tick("教职工");
        p.click(R.id.btn_confirm);
        p.click(R.id.btn_send);
        p.waitUntil(() -> p.texts().contains("教职工"));
        p.click(R.id.btn_confirm);
        p.waitUntil(() -> !(p.top() instanceof NewActivity));

        String content = lastNotice().get("content").getAsString();
        // The video goes in as a source element pointing at the server's storage, and no img tag
        // is left.
        assertTrue(content, content.matches(".*<source src=\"http://127.0.0.1:\\d+/storage/[^\"]+\" type=\"video/mp4\">.*"));
        assertFalse(content.contains("<img"));
    }

    @Test
    public void aVideoThatFailsToTranscodeOrIsDeletedIsNotSent() throws Exception {
        p.signIn("wangjun", "abc12345");
        openTile("写通知");
        p.type(R.id.et_title, "运动会视频");
        p.type(R.id.et_content, "精彩回顾");
        p.click(R.id.radiobtn_video);
        // Replacing the external cache directory with a plain file makes processing the picked
        // video fail. The toast follows, and the grid keeps only its add cell.
        File cache = p.top().getExternalCacheDir();
        FileUtils.deleteDirectory(cache);
        cache.createNewFile();
        pick(R.id.ngv_video, "video/*", media("v.mp4"));
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, p.<NineGridView>view(R.id.ngv_video).getChildCount());

        // With the file removed the pick succeeds. The video is then deleted with its remove mark.
        cache.delete();
        pick(R.id.ngv_video, "video/*", media("v.mp4"));
        tap("×");
        p.click(R.id.et_receivedGroup);
        p.waitUntil(() -> p.texts().contains("教职工"));
        tick("教职工");
        p.click(R.id.btn_confirm);
        boolean[] refused = {false};
        // Refuses the first send with ApiError NOTICE.NO_RECEIVERS; later calls get null from this
        // handler.
        p.server.routeFirst("POST", "schools/{schoolId}/notices/send", call -> {
            if (refused[0]) return null;
            refused[0] = true;
            throw new ApiError("NOTICE.NO_RECEIVERS");
        });
        // Two rounds: the refused send and the accepted one.
        for (int i = 0; i < 2; i++) {
            p.click(R.id.btn_send);
            p.waitUntil(() -> p.texts().contains("教职工"));
            p.click(R.id.btn_confirm);
            // Each round ends once the refusal has happened and no dialog is open.
            p.waitUntil(() -> refused[0] && p.dialog() == null);
        }
        p.waitUntil(() -> !(p.top() instanceof NewActivity));
        // The deleted video must not be in the sent content.
        assertFalse(lastNotice().get("content").getAsString().contains("<video"));
    }

    // ---- steps

    private void openTile(String tile) {
        // Tab index 1 holds the workbench tiles.
        p.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
        p.waitUntil(() -> p.texts().contains(tile));
        tap(tile);
    }

    /** Unlike Phone.find, a pager's other pages count: its scroll to a tapped tab needs frames, which aren't drawn here. */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(String text) {
        // The top dialog is searched before the top activity. The assertion lists the current
        // texts when neither has a match.
        View v = p.dialog() == null ? null : find(p.dialog().getWindow().getDecorView(), text);
        v = v != null ? v : find(p.top().getWindow().getDecorView(), text);
        assertNotNull(text + " not in " + p.texts(), v);
        return v;
    }

    /** Taps the text, i.e. the nearest view around it that listens to clicks. */
    private void tap(String text) {
        View v = find(text);
        // Climbs to the first ancestor with a click listener, starting at the text view itself.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        p.settle(300);
    }

    private CheckBox checkBox(String rowText) {
        View v = find(rowText);
        // Climbs to the first ancestor group holding a cb_checked, that is, the row.
        while (!(v instanceof ViewGroup) || ((ViewGroup) v).findViewById(R.id.cb_checked) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.cb_checked);
    }

    private void tick(String rowText) {
        // Clicking toggles the tick, so ticking a row twice clears it.
        checkBox(rowText).performClick();
        p.settle(100);
    }

    private void scrollTo(String text) {
        RecyclerView list = p.view(R.id.rv_groups);
        // Cycles through positions modulo the item count until the text is attached. It never ends
        // if the text is absent.
        for (int i = 0; find(p.top().getWindow().getDecorView(), text) == null; i++) {
            list.scrollToPosition(i % list.getAdapter().getItemCount());
            p.settle(50);
        }
    }

    /** Types the keywords one after another, without waiting for an answer in between. */
    private void search(String... keywords) {
        FloatingSearchView search = p.view(R.id.sv_keyword);
        // Focus puts the view in search mode before text is set.
        search.setSearchFocused(true);
        p.settle(100);
        for (String keyword : keywords) {
            search.setSearchText(keyword);
        }
        // Waits for any staff result rows to be attached.
        p.waitUntil(() -> ((RecyclerView) p.view(R.id.rv_staff)).getChildCount() > 0);
    }

    /** Answers the platform picker that the grid's add cell opens with the media. */
    private void pick(int gridId, String type, Uri... media) {
        NineGridView grid = p.view(gridId);
        // The grid's last child is its add cell.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        p.settle(100);
        // The first URI goes into newRawUri and the rest are added as items, as a multi-select
        // pick returns them.
        ClipData clip = ClipData.newRawUri("", media[0]);
        for (int i = 1; i < media.length; i++) {
            clip.addItem(new ClipData.Item(media[i]));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // receiveResult pairs the result with the started request by its action, type and
        // category.
        shadowOf(p.top()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE),
                Activity.RESULT_OK, data);
        p.waitFor(NewActivity.class);
        // Waits until the screen is back and no dialog is left open from handling the pick.
        p.waitUntil(() -> p.dialog() == null);
    }

    private Uri media(String name) throws IOException {
        File file = new File("/sdcard/DCIM/" + name);
        file.getParentFile().mkdirs();
        // 20,000 zero bytes; the contents are never inspected.
        Files.write(file.toPath(), new byte[20_000]);
        Uri uri = Uri.parse("content://media/external/" + name);
        // Each read of the URI opens the file afresh.
        shadowOf(p.app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    private String text(int id) {
        return ((TextView) p.view(id)).getText().toString();
    }

    private List<String> tags(int tagViewId) {
        List<String> tags = new ArrayList<>();
        p.<com.cunoraz.tagview.TagView>view(tagViewId).getTags().forEach(tag -> tags.add(tag.text));
        return tags;
    }

    /** The texts of each receiver page, in page order (unread, read). */
    private List<List<String>> receiverPages() {
        // Runs the main looper for 500 ms so the pager's fragments create their views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<List<String>> pages = new ArrayList<>();
        // Pages come in fragment manager order; fragments without a view are skipped.
        for (Fragment f : ((FragmentActivity) p.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ReceiverFragment && f.getView() != null) {
                List<String> texts = new ArrayList<>();
                collect(f.getView(), texts);
                pages.add(texts);
            }
        }
        return pages;
    }

    private static void collect(View v, List<String> texts) {
        // Empty texts are skipped so the page lists hold only visible content.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- the backend

    private String http(String method, String path, String token, String body) throws IOException {
        // Reaches the server directly on its port under /api/.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + p.server.port() + "/api/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Lorrotro-Access-Token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any answer whose statusCode is not "OK" fails the test, showing the whole answer.
            assertEquals(answer.toString(), "OK", answer.get("statusCode").getAsString());
            return answer.toString();
        }
    }

    private String token(String username) throws IOException {
        // Signs in with the shared password and takes result.accessToken from the answer.
        return JsonParser.parseString(http("POST", "auth/sign-in", null, "{\"username\":\"" + username + "\",\"password\":\"abc12345\"}"))
                .getAsJsonObject().getAsJsonObject("result").get("accessToken").getAsString();
    }

    private void send(String token, long schoolId, String title, String ccTokens, String groupIds) throws IOException {
        // The default content is the title wrapped in a paragraph.
        send(token, schoolId, title, ccTokens, groupIds, "<p>" + title + "</p>");
    }

    private void send(String token, long schoolId, String title, String ccTokens, String groupIds, String content) throws IOException {
        // The JSON is built by concatenation. Title, content, cc tokens and group ids go in
        // unescaped, so callers pass pre-quoted and escaped text.
        http("POST", "schools/" + schoolId + "/notices/send", token, "{\"title\":\"" + title + "\",\"content\":\"" + content
                + "\",\"isPublic\":false,\"ccReceiverTokens\":[" + ccTokens + "],\"receivedGroupIds\":[" + groupIds + "]}");
    }

    private JsonObject lastNotice() {
        // The last row in the table is taken as the newest notice.
        synchronized (p.server.store) {
            List<JsonObject> notices = p.server.store.table("notices");
            return notices.get(notices.size() - 1);
        }
    }

    /** The notice's receiver rows by user id. */
    private Map<Long, JsonObject> receivers(JsonObject notice) {
        // A TreeMap keeps user ids ascending, which the list comparison in the writing test relies
        // on.
        Map<Long, JsonObject> rows = new TreeMap<>();
        synchronized (p.server.store) {
            p.server.store.where("noticeReceivers", r -> r.get("noticeId").getAsLong() == notice.get("id").getAsLong())
                    .forEach(r -> rows.put(r.get("userId").getAsLong(), r));
        }
        return rows;
    }

    private JsonObject receiverRow(long userId) {
        // Null when the user has no receiver row on the newest notice.
        return receivers(lastNotice()).get(userId);
    }
}
