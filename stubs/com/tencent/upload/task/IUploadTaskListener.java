/*
 * Stand-in for the Tencent cloud upload SDK's IUploadTaskListener, written for this project: the
 * callbacks of one upload.
 */
package com.tencent.upload.task;

import com.tencent.upload.task.data.FileInfo;

public interface IUploadTaskListener {
    void onUploadProgress(long totalSize, long sendSize);

    void onUploadStateChange(ITask.TaskState state);

    void onUploadSucceed(FileInfo result);

    void onUploadFailed(int errorCode, String errorMsg);
}
