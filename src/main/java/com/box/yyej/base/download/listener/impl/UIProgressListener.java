/*
 * Moves progress reports from the download thread onto the main thread and splits them into start,
 * progress and finish callbacks. onProgress wraps each report in an immutable Progress and posts
 * it to a Handler on the main looper. handleMessage then runs onUIStart once, onUIProgress for
 * every report and onUIFinish for the report whose done flag is set, in that order.
 */
package com.box.yyej.base.download.listener.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.box.yyej.base.download.listener.ProgressListener;

/**
 * 在主线程回调的进度监听：第一次报告时先回调 onUIStart，每次报告回调 onUIProgress，
 * 读完时再回调 onUIFinish。
 */
public abstract class UIProgressListener implements ProgressListener {
    private static final int WHAT_PROGRESS = 1;

    /**
     * Read and written only inside handleMessage, so only the main thread touches it. It is never
     * reset, so an instance reused for a second download does not call onUIStart again.
     */
    private boolean started;

    /**
     * Binding to the main looper makes handleMessage run on the UI thread no matter which thread
     * posted the message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_PROGRESS) {
                Progress progress = (Progress) msg.obj;
                // On the first report onUIStart runs before onUIProgress, and on the done report
                // onUIFinish runs after it. A single report that is already done triggers all
                // three.
                if (!started) {
                    started = true;
                    onUIStart(progress.bytesRead, progress.contentLength, progress.done);
                }
                onUIProgress(progress.bytesRead, progress.contentLength, progress.done);
                if (progress.done) {
                    onUIFinish(progress.bytesRead, progress.contentLength, progress.done);
                }
            }
        }
    };

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        // 由下载线程调用，转到主线程
        Message.obtain(mHandler, WHAT_PROGRESS, new Progress(bytesRead, contentLength, done)).sendToTarget();
    }

    public abstract void onUIStart(long bytesRead, long contentLength, boolean done);

    public abstract void onUIProgress(long bytesRead, long contentLength, boolean done);

    public abstract void onUIFinish(long bytesRead, long contentLength, boolean done);

    /**
     * Each message gets its own snapshot, so later reads cannot change values still waiting in the
     * queue.
     */
    private static class Progress {
        final long bytesRead;
        final long contentLength;
        final boolean done;

        Progress(long bytesRead, long contentLength, boolean done) {
            this.bytesRead = bytesRead;
            this.contentLength = contentLength;
            this.done = done;
        }
    }
}
