/*
 * Callback reporting bytes read, total length and whether the transfer has finished.
 */
package com.box.yyej.base.download.listener;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
