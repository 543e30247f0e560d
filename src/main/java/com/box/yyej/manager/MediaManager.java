/*
 * Keeps one static MediaPlayer shared by all callers. Each playSound first releases the previous
 * player, then creates, prepares and starts a new one synchronously on the calling thread. If
 * setup fails, the error is only logged, the completion listener never fires, and the unusable
 * player stays in the field until the next release.
 */
package com.box.yyej.manager;

import android.media.MediaPlayer;

import com.lidroid.xutils.util.LogUtils;

/**
 * 播放聊天语音：同一时间只放一段，新的一段会停掉正在放的
 */
public class MediaManager {

    private static MediaPlayer mediaPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
