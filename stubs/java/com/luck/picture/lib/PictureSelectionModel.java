// Stand-in for com.luck.picture.lib.PictureSelectionModel of PictureSelector 2.x (not served):
// collects the options for PictureSelectorActivity.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    static final String EXTRA_MIME_TYPE = "mimeType";
    static final String EXTRA_MULTIPLE = "multiple";
    static final String EXTRA_MAX_NUM = "maxSelectNum";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_QUALITY = "quality";
    static final String EXTRA_CROP = "crop";
    static final String EXTRA_ASPECT_X = "aspectX";
    static final String EXTRA_ASPECT_Y = "aspectY";
    static final String EXTRA_CROP_W = "cropW";
    static final String EXTRA_CROP_H = "cropH";
    static final String EXTRA_SELECTION = "selection";

    private final Activity mActivity;
    private final Intent mIntent;

    PictureSelectionModel(Activity activity, int mimeType) {
        mActivity = activity;
        mIntent = new Intent(activity, PictureSelectorActivity.class).putExtra(EXTRA_MIME_TYPE, mimeType);
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mIntent.putExtra(EXTRA_MULTIPLE, selectionMode == PictureConfig.MULTIPLE);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mIntent.putExtra(EXTRA_MAX_NUM, maxSelectNum);
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        mIntent.putExtra(EXTRA_COMPRESS, compress);
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        mIntent.putExtra(EXTRA_QUALITY, quality);
        return this;
    }

    /**
     * Media picked before: in multiple mode the new picks are added to them.
     */
    public PictureSelectionModel selectionMedia(List<?> selectionMedia) {
        mIntent.putExtra(EXTRA_SELECTION, new ArrayList<>(selectionMedia));
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        mIntent.putExtra(EXTRA_CROP, enableCrop);
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectX, int aspectY) {
        mIntent.putExtra(EXTRA_ASPECT_X, aspectX).putExtra(EXTRA_ASPECT_Y, aspectY);
        return this;
    }

    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        mIntent.putExtra(EXTRA_CROP_W, cropWidth).putExtra(EXTRA_CROP_H, cropHeight);
        return this;
    }

    // The options below belong to the library's own camera and preview screens, which the
    // platform's picker does not have.

    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    public PictureSelectionModel videoQuality(int videoQuality) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        return this;
    }

    public void forResult(int requestCode) {
        mActivity.startActivityForResult(mIntent, requestCode);
    }
}
