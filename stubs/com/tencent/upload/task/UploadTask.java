/*
 * Stand-in for the Tencent cloud upload SDK's UploadTask, written for this project: the file to
 * upload, its listener and the signature.
 */
package com.tencent.upload.task;

public abstract class UploadTask implements ITask {
    private final String filePath;
    private final IUploadTaskListener listener;
    private String auth;

    protected UploadTask(String filePath, IUploadTaskListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    /**
     * This stub stores the signature but never reads it. The SDK sends it with the upload so the
     * server can authorise it.
     */
    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getFilePath() {
        return filePath;
    }

    public IUploadTaskListener getListener() {
        return listener;
    }
}
