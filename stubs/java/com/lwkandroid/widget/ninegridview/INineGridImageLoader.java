// Stand-in for the NineGridView library's image loader interface (library not served).
package com.lwkandroid.widget.ninegridview;

import android.content.Context;
import android.widget.ImageView;

public interface INineGridImageLoader {

    void displayNineGridImage(Context context, String url, ImageView imageView);

    void displayNineGridImage(Context context, String url, ImageView imageView, int width, int height);
}
