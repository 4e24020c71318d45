// Stand-in for com.cunoraz.tagview.TagView (library not served): tags flowing in rows, with tag
// clicks and delete-mark clicks reported to the listeners.
package com.cunoraz.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagView extends ViewGroup {

    public interface OnTagClickListener {

        void onTagClick(Tag tag, int position);
    }

    public interface OnTagDeleteListener {

        void onTagDeleted(TagView view, Tag tag, int position);
    }

    private final List<Tag> mTags = new ArrayList<>();
    private final int mSpace;
    private OnTagClickListener mClickListener;
    private OnTagDeleteListener mDeleteListener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's attributes only reach the parent here and the gap is fixed at 5 dp, whereas
        // the library reads tag and line margins and padding from its own XML attributes.
        mSpace = dp(5);
    }

    public void addTag(Tag tag) {
        mTags.add(tag);
        drawTags();
    }

    public void remove(int position) {
        mTags.remove(position);
        drawTags();
    }

    public void removeAll() {
        mTags.clear();
        drawTags();
    }

    public List<Tag> getTags() {
        return mTags;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mClickListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        mDeleteListener = listener;
    }

    private void drawTags() {
        removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
            final int position = i;
            final Tag tag = mTags.get(i);
            LinearLayout tagLayout = new LinearLayout(getContext());
            tagLayout.setGravity(Gravity.CENTER_VERTICAL);
            tagLayout.setPadding(dp(8), dp(4), dp(8), dp(4));
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, roundRect(tag.layoutColorPress));
            background.addState(new int[]{}, roundRect(tag.layoutColor));
            tagLayout.setBackground(background);
            tagLayout.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onTagClick(tag, position);
                }
            });
            TextView textView = new TextView(getContext());
            textView.setText(tag.text);
            textView.setTextColor(tag.tagTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
            tagLayout.addView(textView);
            if (tag.isDeletable) {
                TextView deleteView = new TextView(getContext());
                deleteView.setText(" ×");
                deleteView.setTextColor(tag.tagTextColor);
                deleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
                deleteView.setOnClickListener(v -> {
                    if (mDeleteListener != null) {
                        mDeleteListener.onTagDeleted(this, tag, position);
                    }
                });
                tagLayout.addView(deleteView);
            }
            addView(tagLayout);
        }
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(100));
        return drawable;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpace;
            widest = Math.max(widest, x - mSpace);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
