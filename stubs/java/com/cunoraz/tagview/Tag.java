// Stand-in for com.cunoraz.tagview.Tag (library not served): one tag's text and looks.
package com.cunoraz.tagview;

import android.graphics.Color;

public class Tag {

    public String text;
    public int layoutColor = Color.parseColor("#AED374");
    public int layoutColorPress = Color.parseColor("#88363c");
    public int tagTextColor = Color.WHITE;
    public float tagTextSize = 14f;
    public boolean isDeletable;

    public Tag(String text) {
        this.text = text;
    }
}
