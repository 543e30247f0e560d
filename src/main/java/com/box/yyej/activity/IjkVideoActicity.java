/*
 * Fills the screen with a VideoView and playback controls, plays the address from the intent when
 * one is given, and closes itself at the end of playback.
 */
package com.box.yyej.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 全屏播放视频：地址在 extra "path"，播完关闭
 */
public class IjkVideoActicity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        String path = getIntent().getStringExtra("path");
        // Without a path nothing plays; the empty player stays until the user leaves.
        if (path != null) {
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
        }
        // Finishing on completion ends the screen as soon as playback finishes.
        videoView.setOnCompletionListener(mp -> finish());
    }
}
