/*
 * Checks that MimeType.getMimeType gives application/octet-stream for a trailing dot, no dot and
 * an unknown extension, and still matches an upper-case JPG extension to image/jpeg.
 */
package top.lorrotro.android.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MimeTypeTest {

    @Test
    public void unknownOrMissingExtensionFallsBackToOctetStream() {
        assertEquals("application/octet-stream", MimeType.getMimeType("文件."));
        assertEquals("application/octet-stream", MimeType.getMimeType("readme"));
        assertEquals("application/octet-stream", MimeType.getMimeType("a.nosuchextension"));
        assertEquals("image/jpeg", MimeType.getMimeType("照片.JPG"));
    }
}
