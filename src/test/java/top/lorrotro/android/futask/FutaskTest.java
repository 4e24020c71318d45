/*
 * Tests file-upload tasks against the harness's server. openTask signs in, opens the task list
 * from its tile and then one task. upload presses the upload button, picks a kind and answers the
 * platform picker with a local file. myUploads reads user 101's stored uploads for a task, and
 * operations lists what a row's dialog offers. One test uploads an image and a video, previews the
 * image and deletes it, then stops the task while a file is being picked. The other checks that a
 * stopped task hides the button and offers only preview.
 */
package top.lorrotro.android.futask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.futask.activity.MyUploadedListActivity;
import top.lorrotro.android.futask.activity.UploadListActivity;
import top.lorrotro.backend.Store;
import top.lorrotro.phone.Phone;

/** File-upload tasks: my tasks, my uploads of one, adding, previewing and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class FutaskTest {

    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = new Phone();
    }

    @After
    public void tearDown() {
        mPhone.shutDown();
    }

    /** Signs in as wangjun and opens one of his tasks from 文件上传. */
    private void openTask(String name) {
        mPhone.signIn("wangjun", "abc12345");
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
        mPhone.tap("文件上传");
        mPhone.waitFor(MyUploadedListActivity.class);
        mPhone.waitUntil(() -> mPhone.texts().contains("本学期教案上传"));
        // The list must also show the other task and both states before one is opened; the message
        // is the full text list.
        assertTrue(mPhone.texts().toString(), mPhone.texts().containsAll(List.of("期中试卷归档", "已截止", "进行中")));
        mPhone.tap(name);
        mPhone.waitFor(UploadListActivity.class);
        mPhone.settle(500);
    }

    /** Adds a file with the upload button through the file picker, answering the platform's picker. */
    private void upload(String kind, File file, String type, String listed) {
        mPhone.click(R.id.fab_upload);
        mPhone.tap(kind);
        // Robolectric matches the result to the pending request by its intent, so the action, type
        // and category are rebuilt to match; the reply carries the file's Uri.
        shadowOf(mPhone.top()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type)
                .addCategory(Intent.CATEGORY_OPENABLE), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The row name is given by the app, not taken from the file: the picked 教案.jpg is listed
        // as 文件.jpg.
        mPhone.waitUntil(() -> mPhone.texts().contains(listed));
    }

    private JsonArray myUploads(long taskId) {
        // Store.lng reads ids as longs; the first row matching both this task and user 101 holds
        // the uploads array.
        return mPhone.server.store.first("futaskUploads", u -> Store.lng(u, "futaskId") == taskId
                && Store.lng(u, "userId") == 101).getAsJsonArray("uploads");
    }

    /** The operations offered for the upload row of that name. */
    private List<String> operations(String name) {
        mPhone.tap(name);
        // Leaves the row's dialog open so the caller can tap one of the returned options.
        return ((MaterialDialog) mPhone.dialog()).getItems().stream().map(Object::toString).toList();
    }

    @Test
    public void anImageAndAVideoAreUploadedToARunningTaskPreviewedAndOneDeleted() throws Exception {
        openTask("本学期教案上传");
        // A 64x48 cyan bitmap written as JPEG at quality 90, so the picked image is a real image
        // file.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.CYAN);
        File image = new File("/sdcard", "教案.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        upload("图片", image, "image/*", "文件.jpg");
        File video = new File("/sdcard", "公开课.mp4");
        // The video's content is 2048 zero bytes; only its file and name matter to the assertions.
        Files.write(video.toPath(), new byte[2048]);
        upload("视频", video, "video/*", "文件.mp4");
        // Both uploads are stored under task 1601 for user 101.
        assertEquals(2, myUploads(1601).size());

        assertEquals(List.of("预览", "删除"), operations("文件.jpg"));
        mPhone.tap("预览");
        // The preview dialog's content view holds a ViewPager as its first child, with one page
        // for the single image.
        ViewPager viewer = (ViewPager) mPhone.dialog().<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals(1, viewer.getAdapter().getCount());
        mPhone.dialog().dismiss();

        operations("文件.jpg");
        mPhone.tap("删除");
        mPhone.waitUntil(() -> !mPhone.texts().contains("文件.jpg"));
        // After the image is deleted, the video is the only stored upload, at index 0.
        assertEquals("文件.mp4", myUploads(1601).get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1, myUploads(1601).size());

        // The task is stopped while a file is picked: the refused upload closes its progress dialog.
        mPhone.server.store.get("futasks", 1601).addProperty("stopped", true);
        mPhone.click(R.id.fab_upload);
        mPhone.tap("视频");
        shadowOf(mPhone.top()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*")
                .addCategory(Intent.CATEGORY_OPENABLE), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        mPhone.waitUntil(() -> "该上传任务已停止".equals(ShadowToast.getTextOfLatestToast()));
        mPhone.settle(300);
        // No dialog left means the progress dialog was closed on the refusal, and the stored count
        // stays at 1.
        assertNull(mPhone.dialog());
        assertEquals(1, myUploads(1601).size());
    }

    @Test
    public void aStoppedTaskOffersNeitherAddingNorDeleting() {
        // The upload is stored before sign-in so the stopped task has a row to show.
        mPhone.server.store.insert("futaskUploads", Store.obj("futaskId", 1602, "userId", 101, "uploads",
                Store.arr(List.of(Store.obj("name", "文件.pdf", "contentKey", "paper")))));
        openTask("期中试卷归档");
        mPhone.waitUntil(() -> mPhone.texts().contains("文件.pdf"));
        // With the task stopped the upload button is GONE and the row offers only 预览.
        assertEquals(View.GONE, mPhone.view(R.id.fab_upload).getVisibility());
        assertEquals(List.of("预览"), operations("文件.pdf"));
    }
}
