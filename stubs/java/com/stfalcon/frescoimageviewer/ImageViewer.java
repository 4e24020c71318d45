// Stand-in for com.stfalcon.frescoimageviewer.ImageViewer (library not served): a full-screen
// pager of the given images (their toString() is the URL), opened at the start position.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImageViewer {

    public static class Builder<T> {

        private final Context mContext;
        private final List<T> mItems;
        private int mStartPosition;

        public Builder(Context context, List<T> items) {
            mContext = context;
            mItems = items;
        }

        public Builder<T> setStartPosition(int startPosition) {
            mStartPosition = startPosition;
            return this;
        }

        public void show() {
            // Only the back key closes this dialog, whereas the library's viewer can also be
            // swiped away.
            Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ViewPager pager = new ViewPager(mContext);
            pager.setBackgroundColor(Color.BLACK);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return mItems.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // Each page is a plain ImageView loaded by Glide, so it cannot be
                    // pinch-zoomed, unlike the library, which shows its images in zoomable Fresco
                    // views.
                    ImageView imageView = new ImageView(mContext);
                    container.addView(imageView);
                    Glide.with(mContext).load(mItems.get(position).toString()).into(imageView);
                    return imageView;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            });
            pager.setCurrentItem(mStartPosition);
            dialog.setContentView(pager);
            dialog.show();
        }
    }
}
