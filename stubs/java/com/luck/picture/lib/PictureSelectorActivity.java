// Stand-in for PictureSelector 2.x's picker screen (not served): picks images or a video through
// the platform's picker, copies them into the cache, crops and compresses images as asked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import id.zelory.compressor.Compressor;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.luck.picture.lib.PictureSelectionModel.*;

public class PictureSelectorActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            boolean video = getIntent().getIntExtra(EXTRA_MIME_TYPE, 0) == PictureMimeType.ofVideo();
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(video ? "video/*" : "image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false)), REQUEST_PICK);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        Intent options = getIntent();
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (options.getBooleanExtra(EXTRA_MULTIPLE, false) && options.hasExtra(EXTRA_SELECTION)) {
            result.addAll((List<LocalMedia>) options.getSerializableExtra(EXTRA_SELECTION));
        }
        int maxNum = options.getIntExtra(EXTRA_MAX_NUM, 9);
        try {
            for (Uri uri : uris) {
                if (result.size() >= maxNum) {
                    break;
                }
                File file = copy(uri);
                File processed = file;
                if (options.getBooleanExtra(EXTRA_CROP, false)) {
                    processed = crop(file, options);
                }
                if (options.getBooleanExtra(EXTRA_COMPRESS, false)) {
                    processed = new Compressor(this)
                            .setQuality(options.getIntExtra(EXTRA_QUALITY, 90))
                            .setDestinationDirectoryPath(new File(file.getParentFile(), "compressed").getPath())
                            .compressToFile(processed);
                }
                result.add(new LocalMedia(file.getPath(), processed == file ? null : processed.getPath()));
            }
        } catch (IOException e) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    /**
     * The picked content as a file of its own name, in a new folder of the cache.
     */
    private File copy(Uri uri) throws IOException {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        File dir = new File(new File(getCacheDir(), "picture_selector"), UUID.randomUUID().toString());
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            FileUtils.copyInputStreamToFile(in, file);
        }
        return file;
    }

    /**
     * Cuts the centre of the image to the asked aspect ratio and scales it to the asked size.
     */
    private File crop(File file, Intent options) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(file.getPath());
        int aspectX = options.getIntExtra(EXTRA_ASPECT_X, 0);
        int aspectY = options.getIntExtra(EXTRA_ASPECT_Y, 0);
        float ratio = aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : (float) source.getWidth() / source.getHeight();
        int width = Math.min(source.getWidth(), Math.round(source.getHeight() * ratio));
        int height = Math.min(source.getHeight(), Math.round(width / ratio));
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        int cropW = options.getIntExtra(EXTRA_CROP_W, 0);
        int cropH = options.getIntExtra(EXTRA_CROP_H, 0);
        if (cropW > 0 && cropH > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, cropW, cropH, true);
        }
        File out = new File(file.getParentFile(), "crop_" + file.getName());
        try (OutputStream os = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, os);
        }
        return out;
    }
}
