/*
 * Tests KPI answers. openForm signs in, goes from the work tab through the book to an item, waits
 * for an empty answer list and opens the add form. field reaches form views by index, upload
 * answers the platform picker, image writes small JPEGs, and storedValues reads the stored
 * answer's values. One test submits a class and two images, then previews and deletes the answer.
 * Another makes a file field required until a video is uploaded and then plays it. The last checks
 * that a refused upload token or answer closes the progress dialog and keeps the form.
 */
package top.lorrotro.android.gxkpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.jaeger.ninegridimageview.NineGridImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.gxkpi.kpi_answer.activity.AddActivity;
import top.lorrotro.android.gxkpi.kpi_answer.activity.AnswerActivity;
import top.lorrotro.backend.ApiError;
import top.lorrotro.backend.Store;
import top.lorrotro.phone.Phone;

/** KPI answers: an item picked from the work tab, its answers this month, the answer form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real images: the compressor decodes what is picked
public class KpiAnswerTest {

    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = new Phone();
    }

    @After
    public void tearDown() {
        mPhone.shutDown();
    }

    /** Signs in as wangjun and opens the answers of an item of his KPI book, then its form. */
    private void openForm(String item) {
        mPhone.signIn("wangjun", "abc12345");
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
        mPhone.tap("考核填报");
        mPhone.tap("2026学年教师教学考核");
        mPhone.tap(item);
        mPhone.waitFor(AnswerActivity.class);
        // The count text for zero answers, so each test starts with no answers for the item before
        // opening the form.
        mPhone.waitUntil(() -> mPhone.texts().contains("共0条"));
        mPhone.click(R.id.fab_answer);
        mPhone.waitFor(AddActivity.class);
    }

    /** The form's view at that index (each field is a label and then its input). */
    @SuppressWarnings("unchecked")
    private <T> T field(int index) {
        // The form's children alternate label and input, so index 1 is the first input and 3 the
        // second; the cast is unchecked, so a wrong type fails only where the result is used.
        return (T) mPhone.<ViewGroup>view(R.id.layout_form).getChildAt(index);
    }

    /** Adds a file to the form's uploader through the file picker, answering the platform's picker. */
    private void upload(String kind, File file, String type) {
        mPhone.tap("添加");
        mPhone.tap(kind);
        shadowOf(mPhone.top()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type)
                .addCategory(Intent.CATEGORY_OPENABLE), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The form lists the file under the name it was picked with, e.g. 课堂1.jpg.
        mPhone.waitUntil(() -> mPhone.texts().contains(file.getName()));
    }

    private static File image(String name, int color) throws Exception {
        // A 64x48 bitmap filled with one colour, written as JPEG at quality 90; NATIVE graphics
        // mode makes it a real image the compressor can decode.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File("/sdcard", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private JsonObject storedValues() {
        // Parses the formContent string of the first stored answer and returns its values object,
        // keyed by field id such as photos or files.
        return JsonParser.parseString(Store.str(mPhone.server.store.table("kpiAnswers").get(0), "formContent"))
                .getAsJsonObject().getAsJsonObject("values");
    }

    @Test
    public void anAnswerWithAClassAndTwoImagesIsListedPreviewedAndDeleted() throws Exception {
        openForm("公开课");
        this.<EditText>field(1).setText("牛顿第二定律");
        mPhone.click(R.id.btn_add);
        // Submitting with the class input empty is refused with a toast about the class.
        assertEquals("请填写授课班级", ShadowToast.getTextOfLatestToast());

        // Clicking the class input opens a two-step picker, grade then class, after which the form
        // is back on top.
        this.<EditText>field(3).performClick();
        mPhone.tap("初二");
        mPhone.tap("初二(1)班");
        mPhone.waitFor(AddActivity.class);
        upload("图片", image("课堂1.jpg", Color.RED), "image/*");
        upload("图片", image("课堂2.jpg", Color.BLUE), "image/*");
        mPhone.click(R.id.btn_add);
        mPhone.waitFor(AnswerActivity.class);
        mPhone.waitUntil(() -> mPhone.texts().contains("共1条"));
        assertTrue(mPhone.texts().toString(), mPhone.texts().containsAll(List.of("课题：牛顿第二定律", "授课班级：初二(1)班")));
        // Photos keep the order they were added: the second picked image is at index 1.
        assertEquals("课堂2.jpg", storedValues().getAsJsonArray("photos").get(1).getAsJsonObject().get("name").getAsString());

        RecyclerView answers = mPhone.view(R.id.rv_answer);
        // The first answer card's content holds the image grid among other children; the loop
        // keeps the last grid it finds.
        ViewGroup card = answers.getChildAt(0).findViewById(R.id.layout_content);
        NineGridImageView<?> grid = null;
        for (int i = 0; i < card.getChildCount(); i++) {
            if (card.getChildAt(i) instanceof NineGridImageView) {
                grid = (NineGridImageView<?>) card.getChildAt(i);
            }
        }
        // Clicking the second image opens a viewer over both images, starting at page 1.
        grid.getChildAt(1).performClick();
        mPhone.settle(300);
        ViewPager viewer = (ViewPager) mPhone.dialog().<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals(2, viewer.getAdapter().getCount());
        assertEquals(1, viewer.getCurrentItem());
        mPhone.dialog().dismiss();

        // Clicking the card offers 删除, which then asks for confirmation.
        card.performClick();
        mPhone.tap("删除");
        mPhone.tap("确定");
        mPhone.waitUntil(() -> mPhone.texts().contains("共0条"));
        // Deleting also empties the server's kpiAnswers table.
        assertTrue(mPhone.server.store.table("kpiAnswers").isEmpty());
    }

    @Test
    public void aRequiredFileFieldIsRefusedUntilAVideoIsUploadedWhichTheAnswerPlays() throws Exception {
        JsonObject item = mPhone.server.store.get("kpiItems", 1512);
        // Edits the stored item's form description text so that the field with id files becomes
        // required, before the form is opened.
        item.addProperty("formDesc", Store.str(item, "formDesc").replace("\"id\":\"files\"", "\"id\":\"files\",\"required\":true"));
        openForm("教研活动");
        this.<EditText>field(1).setText("集体备课");
        mPhone.click(R.id.btn_add);
        assertEquals("请上传附件", ShadowToast.getTextOfLatestToast());

        File video = new File("/sdcard", "备课.mp4");
        Files.write(video.toPath(), new byte[4096]);
        upload("视频", video, "video/*");
        mPhone.click(R.id.btn_add);
        mPhone.waitFor(AnswerActivity.class);
        mPhone.waitUntil(() -> mPhone.texts().contains("共1条"));
        // The stored contentKey of the first file, compared below with the Uri that is played.
        String key = storedValues().getAsJsonArray("files").get(0).getAsJsonObject().get("contentKey").getAsString();

        mPhone.tap("预览");
        mPhone.waitFor(com.tencent.smtt.sdk.VideoActivity.class);
        Uri played = mPhone.top().getIntent().getData();
        // The played Uri ends with the content key and carries the picked file name in attname.
        assertEquals(key, played.getLastPathSegment());
        assertEquals("备课.mp4", played.getQueryParameter("attname"));
    }

    @Test
    public void aRefusedUploadOrAnswerClosesItsProgressDialogAndKeepsTheForm() throws Exception {
        openForm("教研活动");
        this.<EditText>field(1).setText("集体备课");
        // Every upload-token request, whatever the kind, fails, so the picked video never gets
        // stored.
        mPhone.server.routeFirst("GET", "file-storage/{kind}/upload-token", call -> {
            throw new ApiError("STORAGE.UNAVAILABLE");
        });
        File video = new File("/sdcard", "备课.mp4");
        Files.write(video.toPath(), new byte[4096]);
        mPhone.tap("添加");
        mPhone.tap("视频");
        shadowOf(mPhone.top()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*")
                .addCategory(Intent.CATEGORY_OPENABLE), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        mPhone.settle(500);
        // The progress dialog is gone and the file is not listed on the form.
        assertNull(mPhone.dialog());
        assertFalse(mPhone.texts().contains("备课.mp4"));

        // wangjun is taken off the book's answerers while he fills in the form.
        mPhone.server.store.get("kpiBooks", 1501).getAsJsonArray("answererUserIds").remove(new JsonPrimitive(101));
        mPhone.click(R.id.btn_add);
        mPhone.waitUntil(() -> "你无权进行此操作".equals(ShadowToast.getTextOfLatestToast()));
        mPhone.settle(300);
        // The refused answer leaves no dialog open and keeps the form on top.
        assertNull(mPhone.dialog());
        assertTrue(mPhone.top() instanceof AddActivity);
    }
}
