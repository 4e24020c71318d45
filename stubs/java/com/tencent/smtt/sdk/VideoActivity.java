// Stand-in for the X5 SDK's video player screen (not served): plays the intent's video with the
// platform's VideoView.
package com.tencent.smtt.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(getIntent().getData());
        setContentView(videoView);
        videoView.start();
    }
}
