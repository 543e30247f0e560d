/*
 * Builds an app-update card in code and drives the download of the new APK. The card holds a close
 * icon, version notes in a scroll view and a progress button. A tap on the button asks for
 * storage-write permission, then starts an AppDownloadHelper that calls back into this view with
 * progress, completion or failure. On completion the response body is saved to a cache file and
 * handed to the installer. The listener's onClose fires on completion, on a cancelled failure, or
 * when the close icon is tapped. setForciblyUpdate supplies the download url, so it must run
 * before the button is tapped.
 */
package com.box.yyej.base.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.AppVersion;
import com.box.yyej.base.download.AppDownloadHelper;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.AppHelper;
import com.box.yyej.base.utils.StorageUtils;
import com.box.yyej.base.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.ActivityEvent;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AppUpdateView extends LinearLayout implements AppDownloadHelper.DownloadListener {

    private AnimDownloadProgressButton progressBar;
    private TextView contentTv;

    private ImageView closeIv;

    /**
     * Set only by setForciblyUpdate and passed unchanged to AppDownloadHelper by download().
     */
    private String url;

    /**
     * True from the moment a download starts until failedDownload clears it, so repeated taps
     * cannot start a second helper while one is running.
     */
    private boolean isDownload;

    private OnAppUpdateViewListener listener;

    /**
     * Replaced on every download; cancelTask acts on the most recent one.
     */
    private AppDownloadHelper downloadHelper;

    public AppUpdateView(Context context) {
        this(context, null);
    }

    public AppUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Bottom padding is given in AutoUtils percentage-height units, not pixels.
        setPadding(0, 0, 0, AutoUtils.getPercentHeightSize(100));
        setOrientation(LinearLayout.VERTICAL);
        initUI();
        initClicks();
    }

    private void initUI() {

        // In these LayoutParams, -2 is WRAP_CONTENT and -1 is MATCH_PARENT. The close icon sits at
        // the right, above the card.
        LayoutParams params00 = new LayoutParams(-2, -2);
        params00.gravity = Gravity.RIGHT;
        closeIv = new ImageView(getContext());
        closeIv.setImageResource(R.drawable.icon_update_cancle);
        addView(closeIv, params00);


        LayoutParams params0 = new LayoutParams(-1, -2);
        LinearLayout cardView = new LinearLayout(getContext());
        cardView.setBackgroundResource(R.drawable.shape_white_rect_8);
        addView(cardView, params0);


        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp24));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        cardView.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //图片
        LayoutParams params = new LayoutParams(-1, -2);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.icon_update_pic);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        linearLayout.addView(imageView, params);


        //内容
        LayoutParams params1 = new LayoutParams(-2, AutoUtils.getPercentHeightSize(320));
        // The scroll area has a fixed height of 320 AutoUtils units, so long version notes scroll
        // instead of stretching the card.
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp24), getResources().getDimensionPixelSize(R.dimen.dp24), getResources().getDimensionPixelSize(R.dimen.dp24), getResources().getDimensionPixelSize(R.dimen.dp24));
        linearLayout.addView(scrollView, params1);


        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-1, -2);
        contentTv = new TextView(getContext());
        contentTv.setTextAppearance(getContext(), R.style.Font_Body_Gray1);

        scrollView.addView(contentTv, params2);

        // Inflated with attachToRoot false, so the button gets layout params from this view but is
        // added to the inner column.
        progressBar = (AnimDownloadProgressButton) LayoutInflater.from(getContext()).inflate(R.layout.view_progress, this, false);
        progressBar.setCurrentText(getResources().getString(R.string.text_update_now));
        progressBar.setTextSize(getResources().getDimensionPixelSize(R.dimen.subhead));
        linearLayout.addView(progressBar);

    }

    private void initClicks() {

        // throttleFirst takes one click and drops any further clicks for the next 200 ms, which
        // absorbs double taps.
        RxView.clicks(progressBar)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //权限
                        BaseActivity activity1 = (BaseActivity) ActivityManager.getAppManager().currentActivity();

                        if (activity1 != null) {

                            RxPermissions.getInstance(getContext())
                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .compose(activity1.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if (aBoolean) {
                                                if (!isDownload) {
                                                    // Resets the button to state 0 and zero progress,
                                                    // the same state failedDownload restores together
                                                    // with the update-now text.
                                                    progressBar.setState(0);
                                                    progressBar.setProgress(0);
                                                    //下载
                                                    download();
                                                }
                                            } else {
                                                ToastUtil.alert(getContext(), R.string.alert_error_permission_storage);
                                            }
                                        }
                                    });
                        }

                    }
                });

        RxView.clicks(closeIv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //关闭
                        cancelTask();
                    }
                });
    }

    private void download() {

        // The helper reports back through this view's DownloadListener methods: onProgressUpdate,
        // finishDownload and failedDownload.
        downloadHelper = new AppDownloadHelper(url, this);
        downloadHelper.startDownload();

        isDownload = true;

    }


    /**
     * Stops any running download and then notifies the listener. If no download has started, only
     * the listener is notified.
     */
    public void cancelTask() {
        if (downloadHelper != null) {
            downloadHelper.cancelTask();
        }

        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * 强制更新
     *
     * @param value
     */
    public void setForciblyUpdate(boolean isForcibly, AppVersion value) {

        // A forced update removes the close icon. A non-forced call leaves the icon's visibility
        // unchanged. value must be non-null.
        if (isForcibly) {
            closeIv.setVisibility(View.GONE);
        }

        contentTv.setText(value.versionInfo);

        url = value.url;

    }


    /**
     * Consumes the back key so it never reaches super; all other keys fall through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgressUpdate(long bytesRead, long contentLength, boolean done) {


        // A zero content length skips the update entirely, so there is no division by zero. For
        // example, 512 of 2048 bytes gives 100*512/2048 = 25, which puts the button in state 1
        // showing 25. When bytesRead reaches contentLength, the value is 100 and the button
        // switches to state 2 with the installing text.
        if (contentLength != 0) {

            if ((int) (100 * bytesRead / contentLength) >= 100) {
                progressBar.setState(2);

                progressBar.setCurrentText(getResources().getString(R.string.text_installing));
            } else {
                progressBar.setState(1);

                progressBar.setProgressText(getResources().getString(R.string.text_on_download), (int) (100 * bytesRead / contentLength));
            }

            progressBar.setProgress((int) (100 * bytesRead / contentLength));

        }
    }

    @Override
    public void finishDownload(Call call, Response response) {

        try {

            // Copies the whole body in 1 KB chunks to the cache directory as the current package
            // name plus .apk. A default FileOutputStream replaces any earlier file with that name.
            InputStream is = response.body().byteStream();
            //apk保存路径path:
            File file = new File(StorageUtils
                    .getCacheStorage(getContext()).getAbsolutePath(), YyejApplication.getInstance().getCurrentPackageName() + ".apk");

            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                fos.flush();
            }
            fos.close();
            bis.close();
            is.close();


            // Installation needs an activity. With none current, the file stays in cache, but the
            // listener is still told to close.
            Activity activity = ActivityManager.getAppManager().currentActivity();
            if (activity != null) {
                AppHelper.install(activity, file);
            }

            if (listener != null){
                listener.onClose();
            }

        } catch (IOException e) {
            // An IO error while saving goes through failedDownload. The call's cancel flag decides
            // whether the user sees an error or the card closes.
            e.printStackTrace();
            failedDownload(call.isCanceled(), e);
        }

    }

    @Override
    public void failedDownload(final boolean cancel, IOException e) {

        // Cleared first, so the button can start a fresh download after a failure.
        isDownload = false;

        // A 100 ms timer moves the UI work to the main thread through observeOn. When an activity
        // is current, the timer is dropped if that activity is destroyed first.
        Observable<Long> observable = Observable.timer(100, TimeUnit.MILLISECONDS);

        BaseActivity activity = (BaseActivity) ActivityManager.getAppManager().currentActivity();

        if (activity != null) {
            observable = observable.compose(activity.<Long>bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {

                        // A real failure shows an error toast and restores the button to state 0
                        // with the update-now text. A cancelled one only asks the listener to
                        // close.
                        if (!cancel) {

                            ToastUtil.alert(getContext(), R.string.alert_error_down);

                            progressBar.setState(0);

                            progressBar.setCurrentText(getResources().getString(R.string.text_update_now));
                        } else {

                            if (listener != null) {
                                listener.onClose();
                            }

                        }


                    }
                });
    }


    public void setOnAppUpdateViewListener(OnAppUpdateViewListener l) {
        this.listener = l;
    }

    /**
     * Notified whenever the card should go away: the close icon is tapped, the download finishes,
     * or a failure was a cancel.
     */
    public interface OnAppUpdateViewListener {

        //关闭
        void onClose();

    }

}
