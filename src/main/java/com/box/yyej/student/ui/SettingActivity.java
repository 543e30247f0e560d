/*
 * Handles the settings screen. Each row is a throttled click stream that opens another screen, the
 * store listing, the terms web page, or logs out. The version row calls checkVersion, which
 * fetches the newest version and either shows a download dialog or reports the current one.
 * onResume refreshes the masked phone number and compares the installed version code with the
 * stored "version_code" preference. The version request and its dialog are kept in fields so
 * onDestroy can release them.
 */
package com.box.yyej.student.ui;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.AppVersion;
import com.box.yyej.base.databinding.ActivitySettingBinding;
import com.box.yyej.base.rx.subscriber.AppVersionSubscriber;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.AppHelper;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.system.StudentDbHelper;
import com.box.yyej.student.utils.IntentControl;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {

    ActivitySettingBinding binding;
    private Dialog downDialog;
    private Subscription versionSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);

        // throttleFirst passes the first click and drops further clicks within 200 ms, so a double
        // tap opens only one screen; the other rows use the same pattern.
        RxView.clicks(binding.changePhoneTv)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(IntentControl.toChangePhone(getBaseContext()));
                    }
                });

        RxView.clicks(binding.changePasswordTv)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(IntentControl.toChangePassword(getBaseContext()));
                    }
                });

        RxView.clicks(binding.rlVersion)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        checkVersion();
                    }
                });

        RxView.clicks(binding.toScoreTv)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Opens the store listing for the fixed student package name.
                        AppHelper.toMarket(SettingActivity.this, "com.box.yyej.student");
                    }
                });

        RxView.clicks(binding.userAgreementTv)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(IntentControl.toWebView(getBaseContext(), StudentService.getInstance().getTermsWapUrl()));
                    }
                });

        RxView.clicks(binding.loginOutTv)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Logout is handled by the application object, which receives this
                        // activity.
                        YyejApplication.getInstance().loginOut(SettingActivity.this);
                    }
                });
    }

    private void checkVersion() {

        // The Subscription is kept so onDestroy can cancel it if the screen closes before the
        // reply arrives.
        versionSubscription = YyejApplication.getInstance().getApiMethod().getAppVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppVersionSubscriber() {
                    @Override
                    public void onNext(AppVersion appVersion) {
                        super.onNext(appVersion);
                        // A null dialog from createDownloadDialog means no update is offered: the
                        // row then shows the installed version, a toast and no badge. A non-null
                        // dialog is shown and the badge is turned on.
                        downDialog = DialogHelp.createDownloadDialog(SettingActivity.this, appVersion, false);
                        if (downDialog != null) {
                            downDialog.show();
                            binding.tvNewVersion.setVisibility(View.VISIBLE);
                        } else {
                            binding.toUpdateTv.setText(AppHelper.getVersion(SettingActivity.this, YyejApplication.getInstance().getCurrentPackageName()));
                            ToastUtil.alert(SettingActivity.this, R.string.text_newest_version);
                            binding.tvNewVersion.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        ToastUtil.alert(SettingActivity.this, e.getMessage());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume so a number changed in the change-phone screen shows when the user
        // returns here.
        binding.changePhoneTv.setText(getString(R.string.txt_format_change_phone, StringHelper.anonymousPhone(StudentDbHelper.getInstance().getUser().phone)));

        // 判断是否为最新的版本
        if(AppHelper.getVersionCode(getBaseContext(), YyejApplication.getInstance().getCurrentPackageName())
                < PreferencesUtil.getIntValue("version_code")){
            // An installed code below the stored one, for example 12 against 13, shows the update
            // prompt and badge. Otherwise the row shows the installed version name.
            binding.toUpdateTv.setText(R.string.txt_version_to_update);
            binding.tvNewVersion.setVisibility(View.VISIBLE);
        }else{
            binding.toUpdateTv.setText(AppHelper.getVersion(this, YyejApplication.getInstance().getCurrentPackageName()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both may still be null if the version row was never tapped, hence the checks.
        if (versionSubscription != null)
            versionSubscription.unsubscribe();
        if (downDialog != null)
            downDialog.dismiss();
    }
}
