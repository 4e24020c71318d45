// Stand-in for the NineGridView library's NineGirdImageContainer (library not served): an image
// with a delete mark in edit mode.
package com.lwkandroid.widget.ninegridview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class NineGirdImageContainer extends FrameLayout {

    final ImageView mImageView;
    final TextView mDeleteView;

    NineGirdImageContainer(Context context, boolean isEditMode) {
        super(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDeleteView = new TextView(context);
        mDeleteView.setText("×");
        mDeleteView.setTextColor(Color.WHITE);
        mDeleteView.setBackgroundColor(0x99000000);
        mDeleteView.setGravity(Gravity.CENTER);
        mDeleteView.setVisibility(isEditMode ? VISIBLE : GONE);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(mDeleteView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }
}
