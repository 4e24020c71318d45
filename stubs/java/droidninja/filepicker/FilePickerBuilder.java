// Stand-in for droidninja.filepicker.FilePickerBuilder 2.x (library not served): starts
// FilePickerActivity, which answers request 233 with the picked paths in "SELECTED_PHOTOS".
package droidninja.filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * This builder is made with new, whereas the library's 2.x builder is obtained from
 * FilePickerBuilder.getInstance().
 */
public class FilePickerBuilder {

    static final int REQUEST_CODE_PHOTO = 233;
    static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "maxCount";
    static final String EXTRA_THEME = "theme";
    static final String EXTRA_IMAGES = "images";
    static final String EXTRA_VIDEOS = "videos";

    private final Intent mIntent = new Intent();

    public FilePickerBuilder setMaxCount(int maxCount) {
        mIntent.putExtra(EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        mIntent.putExtra(EXTRA_THEME, theme);
        return this;
    }

    public FilePickerBuilder enableImagePicker(boolean status) {
        mIntent.putExtra(EXTRA_IMAGES, status);
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean status) {
        mIntent.putExtra(EXTRA_VIDEOS, status);
        return this;
    }

    // The platform's picker has no camera, folder view or document tab in its photo mode.

    public FilePickerBuilder enableCameraSupport(boolean status) {
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean status) {
        return this;
    }

    public FilePickerBuilder showFolderView(boolean status) {
        return this;
    }

    public void pickPhoto(Activity context) {
        context.startActivityForResult(intent(context), REQUEST_CODE_PHOTO);
    }

    public void pickPhoto(Fragment context) {
        context.startActivityForResult(intent(context.getContext()), REQUEST_CODE_PHOTO);
    }

    private Intent intent(Context context) {
        return new Intent(mIntent).setClass(context, FilePickerActivity.class);
    }
}
