// Stand-in for com.iceteck.silicompressorr.SiliCompressor 2.x (library not served). No served
// package transcodes video, so compressVideo writes the video unchanged as the output file.
package com.iceteck.silicompressorr;

import android.content.Context;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SiliCompressor {

    private SiliCompressor() {
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /**
     * Returns the path of the output file, named VIDEO_<time>.mp4 in destinationDirectory.
     */
    public String compressVideo(String videoFilePath, String destinationDirectory, int outWidth, int outHeight, int bitrate)
            throws IOException {
        File out = new File(destinationDirectory,
                "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".mp4");
        FileUtils.copyFile(new File(videoFilePath), out);
        return out.getPath();
    }
}
