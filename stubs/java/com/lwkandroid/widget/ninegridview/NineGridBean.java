// Stand-in for the NineGridView library's NineGridBean (library not served): one grid item.
package com.lwkandroid.widget.ninegridview;

public class NineGridBean<T> {

    final String mThumbUrl;
    private final String mOriginUrl;
    private final T mT;

    public NineGridBean(String thumbUrl, String originUrl, T t) {
        mThumbUrl = thumbUrl;
        mOriginUrl = originUrl;
        mT = t;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }

    public T getT() {
        return mT;
    }
}
