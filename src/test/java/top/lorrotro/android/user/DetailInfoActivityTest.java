/*
 * Checks the detail-info screen for user 103: picking a selfie through the picture selector,
 * saving it with a PIN, and the PIN rules. Native graphics mode lets selfie() read real pixel
 * colours, which the tests use to tell the picked blue image from whatever was shown before. The
 * first test writes an 800×600 blue PNG into the app cache, answers the selector's content request
 * with its file URI, then checks the preview, the workbench image and the stored pin and
 * selfieUrl. The second seeds a stored PIN and expects a short one to be refused and an empty one
 * to remove it.
 */
package top.lorrotro.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.WorkbenchActivity;
import top.lorrotro.android.user.activity.DetailInfoActivity;
import top.lorrotro.phone.Phone;

/** Detail info: the selfie (real pixels, hence the native graphics) and the PIN. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailInfoActivityTest {

    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = new Phone();
        mPhone.signIn("zhangwei", "abc12345");
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(2);
        mPhone.waitUntil(() -> mPhone.texts().contains("张伟"));
        mPhone.click(R.id.layout_userDetailInfo);
        mPhone.waitFor(DetailInfoActivity.class);
        mPhone.settle(500);
    }

    @After
    public void tearDown() {
        mPhone.shutDown();
    }

    private JsonObject user() {
        return mPhone.server.store.get("users", 103);
    }

    private void save(String pin) {
        mPhone.type(R.id.et_pin, pin);
        mPhone.click(R.id.btn_save);
    }

    /** The selfie's pixel, in the middle of the image. */
    private static int selfie(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Reads the centre point of the bitmap, for example (400, 300) for an 800×600 one.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void aPickedSelfieIsUploadedAndShowsOnTheMineTab() throws Exception {
        File photo = new File(mPhone.app.getCacheDir(), "blue.png");
        Bitmap blue = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        mPhone.click(R.id.layout_selfie);
        Activity picker = mPhone.waitFor(PictureSelectorActivity.class);
        // The platform's picker answers with the photo.
        shadowOf(picker).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        mPhone.waitFor(DetailInfoActivity.class);
        mPhone.waitUntil(() -> mPhone.dialog() == null);
        // Before saving, the screen shows the picked picture itself.
        ImageView picked = mPhone.view(R.id.iv_selfie);
        // The instanceof check comes first so selfie() never casts a drawable that is not a
        // BitmapDrawable; blue above 200 with red below 50 then accepts the pure blue test image
        // and rejects any earlier picture that is not mainly blue.
        mPhone.waitUntil(() -> picked.getDrawable() instanceof BitmapDrawable && Color.blue(selfie(picked)) > 200 && Color.red(selfie(picked)) < 50);
        save("11010119900307123X");
        mPhone.waitFor(WorkbenchActivity.class);

        ImageView selfie = mPhone.view(R.id.iv_selfie);
        mPhone.waitUntil(() -> Color.blue(selfie(selfie)) > 200 && Color.red(selfie(selfie)) < 50);
        // The source was 800 pixels wide, so the workbench image coming back 600 wide means the
        // picture was resized somewhere between upload and display.
        assertEquals(600, ((BitmapDrawable) selfie.getDrawable()).getBitmap().getWidth());
        assertEquals("11010119900307123X", user().get("pin").getAsString());
        // Only a storage path segment is required, not the URL's exact form.
        assertTrue(user().get("selfieUrl").getAsString().contains("/storage/"));
    }

    @Test
    public void aBadPinIsRefusedAndAnEmptyOneClearsTheStoredPin() {
        user().addProperty("pin", "11010119900307123X");
        // Sixteen characters, two fewer than the eighteen-character PIN seeded above, so it fails
        // the format check and the stored value stays.
        save("1101011990030712");
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        mPhone.settle(300);
        assertTrue(mPhone.top() instanceof DetailInfoActivity);

        // An empty PIN passes and, as the assertion below shows, removes the pin property instead
        // of storing an empty string.
        save("");
        mPhone.waitFor(WorkbenchActivity.class);
        assertFalse(user().has("pin"));
    }
}
