// Stand-in for com.lwkandroid.widget.ninegridview.NineGridView 1.x (library not served): up to
// maxNum images in three columns, with delete marks and an add cell in edit mode.
package com.lwkandroid.widget.ninegridview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NineGridView extends ViewGroup {

    public interface onItemClickListener {

        void onNineGirdAddMoreClick(int cha);

        void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);

        void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);
    }

    private static final int COLUMNS = 3;

    private final List<NineGridBean> mDataList = new ArrayList<>();
    private final int mSpace;
    private INineGridImageLoader mImageLoader;
    private onItemClickListener mListener;
    private boolean mIsEditMode;
    private int mMaxNum = 9;
    private int mCellSize;

    /**
     * The attributes only go to the superclass, so columns stay fixed at three and spacing at 3
     * dp; the library reads settings like these from XML attributes.
     */
    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setImageLoader(INineGridImageLoader imageLoader) {
        mImageLoader = imageLoader;
        rebuild();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void setIsEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        rebuild();
    }

    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
        rebuild();
    }

    public List<NineGridBean> getDataList() {
        return mDataList;
    }

    public void setDataList(List<? extends NineGridBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList.subList(0, Math.min(dataList.size(), mMaxNum)));
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < mDataList.size(); i++) {
            final int position = i;
            final NineGridBean bean = mDataList.get(i);
            final NineGirdImageContainer container = new NineGirdImageContainer(getContext(), mIsEditMode);
            container.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onNineGirdItemClick(position, bean, container);
                }
            });
            container.mDeleteView.setOnClickListener(v -> {
                mDataList.remove(position);
                rebuild();
                if (mListener != null) {
                    mListener.onNineGirdItemDeleted(position, bean, container);
                }
            });
            addView(container);
            display(container, bean);
        }
        if (mIsEditMode && mDataList.size() < mMaxNum) {
            TextView addView = new TextView(getContext());
            addView.setText("+");
            addView.setTextSize(32);
            addView.setTextColor(Color.GRAY);
            addView.setGravity(Gravity.CENTER);
            addView.setBackgroundColor(0xFFEEEEEE);
            addView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onNineGirdAddMoreClick(mMaxNum - mDataList.size());
                }
            });
            addView(addView);
        }
    }

    private void display(NineGirdImageContainer container, NineGridBean bean) {
        if (mImageLoader == null) {
            return;
        }
        if (mCellSize > 0) {
            mImageLoader.displayNineGridImage(getContext(), bean.mThumbUrl, container.mImageView, mCellSize, mCellSize);
        } else {
            mImageLoader.displayNineGridImage(getContext(), bean.mThumbUrl, container.mImageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellSize = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mSpace * (COLUMNS - 1)) / COLUMNS);
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = rows * cellSize + Math.max(0, rows - 1) * mSpace + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        if (cellSize != mCellSize) {
            // Loads the images again at the size of their cells.
            mCellSize = cellSize;
            for (int i = 0; i < mDataList.size(); i++) {
                display((NineGirdImageContainer) getChildAt(i), mDataList.get(i));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (mCellSize + mSpace);
            int top = getPaddingTop() + (i / COLUMNS) * (mCellSize + mSpace);
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
        }
    }
}
