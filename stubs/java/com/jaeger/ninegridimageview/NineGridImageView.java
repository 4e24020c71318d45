// Stand-in for com.jaeger.ninegridimageview.NineGridImageView 1.1.x (library not served): up to
// nine images in a grid, shown and clicked through its adapter.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridImageView<T> extends ViewGroup {

    /**
     * 0: always three columns; 1: fill, one row of one or two, two columns for four.
     */
    private int mShowStyle;
    private int mGap;
    private int mColumns = 3;
    private int mCellSize;
    private NineGridImageViewAdapter<T> mAdapter;
    private List<T> mImagesData;

    public NineGridImageView(Context context) {
        super(context);
    }

    public void setGap(int gap) {
        mGap = gap;
        requestLayout();
    }

    public void setShowStyle(int showStyle) {
        mShowStyle = showStyle;
        requestLayout();
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setImagesData(List<T> imagesData) {
        mImagesData = imagesData.subList(0, Math.min(imagesData.size(), 9));
        removeAllViews();
        for (int i = 0; i < mImagesData.size(); i++) {
            final int index = i;
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> mAdapter.onItemImageClick(getContext(), imageView, index, mImagesData));
            addView(imageView);
            mAdapter.onDisplayImage(getContext(), imageView, mImagesData.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        mColumns = mShowStyle == 1 && count < 3 ? Math.max(count, 1) : mShowStyle == 1 && count == 4 ? 2 : 3;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mCellSize = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mGap * (mColumns - 1)) / mColumns);
        int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int rows = (count + mColumns - 1) / mColumns;
        int height = rows * mCellSize + Math.max(0, rows - 1) * mGap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % mColumns) * (mCellSize + mGap);
            int top = getPaddingTop() + (i / mColumns) * (mCellSize + mGap);
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
        }
    }
}
