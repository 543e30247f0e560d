/*
 * Downloads one URL asynchronously with OkHttp and reports to a single DownloadListener.
 * startDownload wraps the client through ProgressHelper with a UI progress listener, builds a GET
 * request and enqueues the call. Progress goes to onProgressUpdate, and a received response goes
 * to finishDownload with the raw Response. Failures and cancellations go to failedDownload. The
 * start and finish UI callbacks do nothing. cancelTask cancels the stored call.
 */
package com.box.yyej.base.download;

import com.box.yyej.base.download.helper.ProgressHelper;
import com.box.yyej.base.download.listener.impl.UIProgressListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppDownloadHelper {

    private final OkHttpClient client;

    private String url;
    /**
     * Set by startDownload and cleared by cancelTask. A second startDownload replaces it, so
     * cancelTask reaches only the latest call.
     */
    private Call call;
    private DownloadListener downloadListener;

    public AppDownloadHelper(String url, DownloadListener downloadListener) {
        this.client = new OkHttpClient.Builder().build();
        this.downloadListener = downloadListener;
        this.url = url;
    }

    public void startDownload() {
        final UIProgressListener uiProgressListener = new UIProgressListener() {
            @Override
            public void onUIStart(long bytesRead, long contentLength, boolean done) {

            }
            @Override
            public void onUIProgress(long bytesRead, long contentLength, boolean done) {
                // The listener may be null, so every callback checks for it before forwarding.
                if (downloadListener != null) {
                    downloadListener.onProgressUpdate(bytesRead, contentLength, done);
                }
            }
            @Override
            public void onUIFinish(long bytesRead, long contentLength, boolean done) {

            }
        };
        final Request request = new Request.Builder()
                .url(url)
                .build();
        // Progress events come from the client returned by ProgressHelper, not from the plain
        // client field.
        call = ProgressHelper.addProgressResponseListener(client, uiProgressListener)
                .newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(downloadListener != null){
                    // call.isCanceled() lets the listener tell a cancelTask call apart from a
                    // network error.
                    downloadListener.failedDownload(call.isCanceled(), e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(downloadListener != null){
                    // OkHttp calls onResponse for any HTTP status, so error codes such as 404 also
                    // arrive here.
                    downloadListener.finishDownload(call, response);
                }
            }
        });
    }

    public void cancelTask() {
        if (call != null) {
            call.cancel();
        }
        // Cleared even when already null, so a repeated cancelTask does nothing.
        call = null;
    }
    /**
     * download listener
     */
    public interface DownloadListener{
        void onProgressUpdate(long bytesRead, long contentLength, boolean done);
        void finishDownload(Call call, Response response);
        void failedDownload(boolean cacelled,IOException e);
    }
}
