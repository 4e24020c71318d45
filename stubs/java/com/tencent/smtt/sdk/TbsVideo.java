// Stand-in for com.tencent.smtt.sdk.TbsVideo (X5 SDK, not served): opens the video (a URL or a
// local path) in VideoActivity, as X5 opens its own player.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class TbsVideo {

    private TbsVideo() {
    }

    public static void openVideo(Context context, String videoUrl) {
        Uri uri = Uri.parse(videoUrl);
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(videoUrl));
        }
        context.startActivity(new Intent(context, VideoActivity.class).setData(uri));
    }
}
