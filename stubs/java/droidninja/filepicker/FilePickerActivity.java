// Stand-in for the picker screen of droidninja.filepicker (library not served): picks images
// and/or videos through the platform's picker and answers with their paths as files in the cache.
package droidninja.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import static droidninja.filepicker.FilePickerBuilder.*;

public class FilePickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra(EXTRA_THEME)) {
            setTheme(getIntent().getIntExtra(EXTRA_THEME, 0));
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            boolean images = getIntent().getBooleanExtra(EXTRA_IMAGES, true);
            boolean videos = getIntent().getBooleanExtra(EXTRA_VIDEOS, false);
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 9) > 1);
            if (images && videos) {
                pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            } else {
                pick.setType(videos ? "video/*" : "image/*");
            }
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        ArrayList<String> paths = new ArrayList<>();
        try {
            // The count is only trimmed after the platform picker returns, since that picker
            // cannot stop at a maximum, whereas the library's own grid refuses selections past it.
            for (Uri uri : uris.subList(0, Math.min(uris.size(), maxCount))) {
                // The answer holds paths of copies made in the app's cache, not the media's own
                // paths as the library's picker returns them.
                paths.add(copy(uri).getPath());
            }
        } catch (IOException e) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_SELECTED_MEDIA, paths));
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
        File dir = new File(new File(getCacheDir(), "file_picker"), UUID.randomUUID().toString());
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            FileUtils.copyInputStreamToFile(in, file);
        }
        return file;
    }
}
