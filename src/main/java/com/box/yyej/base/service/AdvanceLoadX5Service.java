/*
 * Started service that begins setting up the Tencent X5 web environment through QbSdk when it is
 * created. Binding is not supported, since onBind returns null. The callback only logs when view
 * and core setup finish.
 */
package com.box.yyej.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class AdvanceLoadX5Service extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("qdsdk","initX5()");
        initX5();
    }

    private void initX5() {
        QbSdk.initX5Environment(getApplicationContext(),cb);
    }


    /**
     * This field initializer runs before onCreate, so cb is already set when initX5 passes it to
     * QbSdk.
     */
    QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean b) {
            Log.i("qdsdk","onViewInitFinished" + b);
        }

        @Override
        public void onCoreInitFinished() {
            Log.i("qdsdk","onCoreInitFinished()");
        }
    };
}
