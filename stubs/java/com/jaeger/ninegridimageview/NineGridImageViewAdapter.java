// Stand-in for com.jaeger.ninegridimageview.NineGridImageViewAdapter 1.1.x (library not served).
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }
}
