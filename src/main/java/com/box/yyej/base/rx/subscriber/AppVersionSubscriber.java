/*
 * Stores the version code from each AppVersion result in preferences under the key version_code.
 */
package com.box.yyej.base.rx.subscriber;

import android.text.TextUtils;

import com.box.yyej.base.bean.AppVersion;
import com.box.yyej.base.storage.PreferencesUtil;

/**
 * 1.保存版本信息
 */
public class AppVersionSubscriber extends BaseSubscriber<AppVersion> {

    @Override
    public void onNext(AppVersion appVersion) {
        if (appVersion != null) {
            // An empty or null versionCode is saved as -1, and a null result is skipped.
            PreferencesUtil.putIntValue("version_code", !TextUtils.isEmpty(appVersion.versionCode)?Integer.valueOf(appVersion.versionCode):-1);
        }
    }
}
