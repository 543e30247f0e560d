/*
 * Records from the microphone while the button is held. DOWN starts a MediaRecorder writing AMR
 * into a new cache file. UP inside the bounds stops it and hands the elapsed seconds and the path
 * to the listener. UP outside or CANCEL stops it and deletes the file. recorder is null whenever
 * nothing is recording, and stop relies on that.
 */
package com.box.yyej.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;

/**
 * 按住说话：按下开始录音，松开结束，把录音时长（秒）和文件交给监听；手指移出按钮后松开则取消
 */
public class AudioRecordButton extends Button {

    private AudioRecordFinishListener listener;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioRecordFinishListener(AudioRecordFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
            case MotionEvent.ACTION_UP:
                // Coordinates are relative to the button: with a width of 300, lifting at x = -10
                // counts as outside and cancels.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight();
                stop(inside);
                break;
            case MotionEvent.ACTION_CANCEL:
                stop(false);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void start() {
        filePath = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        startTime = System.currentTimeMillis();
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, file, prepare, start; any
            // other order throws.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            // On failure the recorder is released and set to null, so the coming UP is ignored.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }

    private void stop(boolean send) {
        if (recorder == null) {
            return;
        }
        try {
            // stop throws when nothing usable was recorded, such as after a very quick tap; the
            // take is then dropped.
            recorder.stop();
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            send = false;
        }
        recorder.release();
        recorder = null;
        // Wall time since start(), setup included: 2350 ms gives 2.35.
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        // A sent file is left for the listener to use. With no listener, the file is deleted like
        // a cancelled take.
        if (send && listener != null) {
            listener.onFinish(seconds, filePath);
        } else {
            new File(filePath).delete();
        }
    }

    public interface AudioRecordFinishListener {
        void onFinish(float seconds, String filePath);
    }
}
