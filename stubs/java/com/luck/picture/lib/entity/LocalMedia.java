// Stand-in for com.luck.picture.lib.entity.LocalMedia of PictureSelector 2.x (not served): a
// picked file and, for a compressed image, its compressed copy.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String mPath;
    private final String mCompressPath;

    public LocalMedia(String path, String compressPath) {
        mPath = path;
        mCompressPath = compressPath;
    }

    public String getPath() {
        return mPath;
    }

    public String getCompressPath() {
        return mCompressPath;
    }
}
