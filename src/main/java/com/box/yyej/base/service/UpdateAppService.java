/*
 * Downloads an APK from the url extra into app storage and offers it for install. onStartCommand
 * reads the name and url extras, createFile prepares the target file, and createNotification posts
 * notification 1 with a progress bar. Only then does DownloadApkTask run, because it writes to
 * updateFile and updates builder and notificationManager. The isRunning flag makes a second start
 * during a download only show a toast. When the task ends the service stops itself. On success the
 * notification gets an install action and the installer is launched.
 */
package com.box.yyej.base.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;

import com.box.yyej.base.R;
import com.box.yyej.base.utils.StorageUtils;
import com.box.yyej.base.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载APK
 */
public class UpdateAppService extends Service {
    /**
     * Set when a download starts. It is reset here only when the file can't be created, since a
     * finished download stops the service instead.
     */
    private boolean isRunning;
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private File updateDir;
    private File updateFile;
    private static String url = null;
    private String appName;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent has no extras to read, so the service stops at once and asks not to be
        // restarted.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        //从intent中取出应用名和下载地址
        appName = intent.getExtras().getString("name");
        url = intent.getExtras().getString("url");
        if (!isRunning) {
            isRunning = true;
            if (createFile()) { //新建文件
                createNotification(); //新建一个通知
                DownloadApkTask downloadApkTask = new DownloadApkTask(url);
                downloadApkTask.execute();
                ToastUtil.alert(getApplicationContext(), R.string.txt_start_download);
            } else {
                ToastUtil.alert(getBaseContext(), R.string.alert_error_not_create_file);
                isRunning = false;
            }
        } else{
            ToastUtil.alert(getBaseContext(), R.string.txt_app_downloading);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private boolean createFile(){
        //新建文件夹
        updateDir = new File(StorageUtils.getStorageDirectory(getBaseContext()) + "/");
        //新建下载文件文件
        updateFile = new File(updateDir + "/" + appName + ".apk");
        // Refuses names such as ../x whose canonical path leaves the storage directory.
        if (!isInsideDir(updateDir, updateFile)) {
            return false;
        }
        if (!updateDir.exists()) {
            updateDir.mkdirs();
        }
        // An existing file of the same name is reused; the download opens it without append, so
        // old content is overwritten.
        if (!updateFile.exists()) {
            try {
                updateFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            // A trailing separator is added so that a sibling such as /data/apk2 does not pass as
            // inside /data/apk.
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void createNotification(){
        //创建通知的Builder
        builder = new NotificationCompat.Builder(this);
        // Progress starts at 0 of 100. The id 1 passed to notify below is reused by every later
        // update and by cancel, so they all act on this one notification.
        builder.setSmallIcon(R.mipmap.ic_launcher).setTicker(getResources().
                getString(R.string.txt_app_downloading))
                .setContentTitle(appName)
                .setContentText(getResources().getString(R.string.txt_app_downloading))
                .setProgress(100, 0, false);

        //拿到NotificationManager的实例
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //发送通知
        notificationManager.notify(1, builder.build());
    }

    private class DownloadApkTask extends AsyncTask<Void, Long, Boolean>{
        private String url;
        private int progress;
        public DownloadApkTask(String url) {
            this.url = url;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            OutputStream output = null;
            InputStream input = null;
            try {
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                OkHttpClient okHttpClient = new OkHttpClient();
                Call call = okHttpClient.newCall(request);
                Response response = call.execute();
                // Any status other than 200 counts as failure, which makes onPostExecute cancel
                // the notification.
                if(response.code() == 200) {
                    long downloadSize = 0;
                    input = response.body().byteStream();
                    output = new FileOutputStream(updateFile.toString(), false);
                    //读取大文件
                    byte[] buffer = new byte[4096];
                    int readBytes = 0;
                    //文件总长度
                    long lenghtTotal = response.body().contentLength();
                    publishProgress(0L, lenghtTotal);
                    long start = System.currentTimeMillis();
                    long end = System.currentTimeMillis();
                    while ((readBytes = input.read(buffer)) != -1) {
                        output.write(buffer, 0, readBytes);
                        downloadSize += readBytes;
                        // start and end begin equal, so updates are throttled to roughly one per
                        // second. For example, 5 MB received of a 20 MB file gives progress 25.
                        if(end - start > 1000) {
                            progress = (int) (downloadSize * 100 / lenghtTotal);
                            builder.setProgress(100, progress, false).setNumber(progress);
                            notificationManager.notify(1, builder.build());
                            start = System.currentTimeMillis();
                        }
                        // Once every byte of a known length has arrived, the bar is set to 100 and
                        // the text switches to the complete message.
                        if(lenghtTotal == downloadSize) {
                            builder.setProgress(100, 100, false).setNumber(100);
                            builder.setContentText(getResources().getString(R.string.txt_app_download_complete));
                            notificationManager.notify(1, builder.build());
                        }
                        end = System.currentTimeMillis();
                        // 取消下载
                        if (isCancelled()) {
                            return false;
                        }
                    }
                    // An unknown length counts as success; otherwise a stream that ends early
                    // returns false.
                    return lenghtTotal == -1 || lenghtTotal == downloadSize;
                } else {
                    return false;
                }
            }catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    // Runs on every exit path, including cancel and errors.
                    if (input != null) {
                        input.close();
                        output.close();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            //下载完毕后，取消服务
            stopSelf();
            // A false or null result removes the progress notification and skips the installer.
            if (!Boolean.TRUE.equals(aBoolean)) {
                notificationManager.cancel(1);
                return;
            }
            Intent installIntent = this.getInstallIntent();
            // Request code 0 with FLAG_UPDATE_CURRENT keeps a single pending intent. Tapping the
            // notification reopens the installer, and auto-cancel then dismisses it.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent).setAutoCancel(true);
            notificationManager.notify(1, builder.build());
            // The installer is also opened right away, without waiting for a tap.
            startActivity(installIntent);
        }


        /**
         * 安装应用APK的Intent
         * @return
         */
        private Intent getInstallIntent(){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(updateFile);
            // NEW_TASK is needed because the activity is started from a service context, not from
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A file Uri with the APK MIME type lets the system route the view action to the
            // package installer.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            return intent;
        }
    }
}
