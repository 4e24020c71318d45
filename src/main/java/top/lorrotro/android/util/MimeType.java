package top.lorrotro.android.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME type from a file name's extension, never null: callers test it with startsWith and
 * contentEquals.
 */
public class MimeType {
    public static String getMimeType(String fileName) {
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : "application/octet-stream";
    }
}
