/*
 * Shows the installed app version and lets the user start a background update download once the
 * server's version info has arrived. onCreate binds the views and registers a throttled click on
 * the submit button that starts UpdateAppService. It then requests the version on an IO thread and
 * renders the result on the main thread. The value field is shared between that fetch callback and
 * the click handler. The update button is only made visible when a stored version code is higher
 * than the installed one.
 */
package com.box.yyej.base.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.AppVersion;
import com.box.yyej.base.rx.subscriber.AppVersionSubscriber;
import com.box.yyej.base.service.UpdateAppService;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.utils.AppHelper;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * app版本升级
 */
public class AppVersionActivity extends BaseActivity {

    private MultipleStatusView multipleStatusView;
    private TextView versionNameTv;
    private TextView versionInfoTv;
    private Button submitBtn;
    /**
     * Last AppVersion delivered by the server; the click handler reads its url, and it is set in
     * onNext before the update button can be made visible.
     */
    private AppVersion value;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_version);

        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        versionNameTv = (TextView) findViewById(R.id.versionNameTv);
        versionInfoTv = (TextView) findViewById(R.id.versionInfoTv);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        ImageLoaderView logoIv = (ImageLoaderView) findViewById(R.id.logoIv);
        logoIv.loadImage(R.drawable.logo_check);
        // throttleFirst passes only the first click in each 200 ms window, so a quick double tap
        // starts the service once.
        RxView.clicks(submitBtn).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(AppVersionActivity.this, UpdateAppService.class);
                intent.putExtra("name", getResources().getString(R.string.app_name));
                // The download address comes from the fetched version; the app name travels
                // alongside it under the "name" extra.
                intent.putExtra("url", value.url);
                startService(intent);
            }
        });

        // Loading state stays until onNext or onError switches the status view.
        multipleStatusView.showLoading();
        YyejApplication.getInstance().getApiMethod().getAppVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppVersionSubscriber() {
                    @Override
                    public void onNext(AppVersion appVersion) {
                        super.onNext(appVersion);
                        if (appVersion != null) {
                            value = appVersion;
                            multipleStatusView.showContent();
                            versionInfoTv.setText(appVersion.versionInfo);
                            // The version name shown is the installed package's own, not the
                            // server's appVersion.version.
                            versionNameTv.setText(getResources()
                                    .getString(R.string.txt_format_version, AppHelper.getVersion(getBaseContext(), YyejApplication.getInstance().getCurrentPackageName())));
                            int currentCode = AppHelper.getVersionCode(getBaseContext(), YyejApplication.getInstance().getCurrentPackageName());
                            // A stored code of 0 or below leaves the button as it is; e.g.
                            // installed 12 with stored 14 shows the button with the server version
                            // text, while stored 12 does not.
                            int version = PreferencesUtil.getIntValue("version_code");
                            if (appVersion != null && version > 0 && currentCode < version) {
                                submitBtn.setVisibility(View.VISIBLE);
                                submitBtn.setText(getResources()
                                        .getString(R.string.txt_format_version_to_update, appVersion.version));
                            }
                        } else {
                            // A null response shows the empty state instead of content.
                            multipleStatusView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        multipleStatusView.showError(e);
                    }
                });
    }

}
