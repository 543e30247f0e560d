/*
 * Stand-in for the Tencent cloud upload SDK's UploadManager, written for this project: no cloud
 * is reached. upload() copies the task's file into the app's files dir (upload/<appId>/) and
 * reports the copy's file: URL through the task's listener, on the main thread after upload()
 * returns, as the SDK answers asynchronously.
 */
package com.tencent.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.data.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadManager {
    private final Context context;
    private final String appId;

    public UploadManager(Context context, String appId, Const.FileType fileType, String persistenceId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public boolean upload(final UploadTask task) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Here the whole copy runs on the main thread, where the SDK sends the file over
                // the network off the main thread.
                copy(task);
            }
        });
        return true;
    }

    private void copy(UploadTask task) {
        IUploadTaskListener listener = task.getListener();
        File source = new File(task.getFilePath());
        if (!source.isFile()) {
            listener.onUploadStateChange(ITask.TaskState.FAILED);
            listener.onUploadFailed(-1, "文件不存在：" + task.getFilePath());
            return;
        }
        listener.onUploadStateChange(ITask.TaskState.SENDING);
        File dir = new File(context.getFilesDir(), "upload/" + appId);
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("无法创建目录：" + dir);
            }
            InputStream in = new FileInputStream(source);
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long total = source.length();
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    listener.onUploadProgress(total, sent);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            listener.onUploadStateChange(ITask.TaskState.FAILED);
            listener.onUploadFailed(-2, e.getMessage());
            return;
        }
        FileInfo info = new FileInfo();
        info.url = Uri.fromFile(target).toString();
        listener.onUploadStateChange(ITask.TaskState.SUCCEED);
        listener.onUploadSucceed(info);
    }
}
