/*
 * Splash screen that waits three seconds while showing a countdown, then routes the user. onCreate
 * starts a LoadingTime timer of 3000 ms that ticks every 1000 ms, and onDestroy cancels it so it
 * can't fire after the screen is gone. On finish, handleHistory_v1 looks for a stored
 * "current_user" preference. If one is found, it logs in with it in the background and each
 * callback opens the guide screen. Otherwise the "is_guide_v2.3" flag chooses between the guide
 * and the main screen, and the splash closes.
 */
package com.box.yyej.student.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.interf.IYyejApiMethod;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.utils.Base64;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.databinding.ActivityLoadingBinding;
import com.box.yyej.student.utils.IntentControl;
import com.google.gson.JsonObject;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoadingActivity extends BaseActivity
{
    private ActivityLoadingBinding binding;
    /**
     * Resolved once in onCreate so each tick reuses the same color and format string.
     */
    @ColorInt
    int themeColor;
    String formatBreak;
    private LoadingTime loadingTime;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_loading);
        formatBreak = getString(R.string.text_count_down_break);
        themeColor = ContextCompat.getColor(this, R.color.color_app_theme);
        // Three seconds total with one-second ticks.
        loadingTime = new LoadingTime(3 * 1000, 1000);
        loadingTime.start();
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling first stops onTick and onFinish from touching the binding or starting screens
        // after destruction.
        loadingTime.cancel();
        super.onDestroy();
    }

    /**
     * Returns true as soon as the login request is subscribed, not when it finishes; navigation
     * happens in the callbacks. Returns false when nothing is stored or when decoding fails. For
     * example, a decoded value without "-" splits into one element, array[1] throws, and the catch
     * falls through to false.
     */
    private boolean handleHistory_v1()
    {
        String user = PreferencesUtil.getValue("current_user");
        if (!TextUtils.isEmpty(user))
        {
            try
            {
                // The decoded value is split once on "-". The first part is the username and the second
                // is the plain password, which is hashed with MD5 before login.
                String code =
                        new String(Base64.decode(user), "UTF-8");
                String[] array =
                        code.split("-", 2);
                final String username = array[0];
                final String password = StringHelper.toMD5(array[1]);
                final IYyejApiMethod method = YyejApplication.getInstance().getApiMethod();
                // Login runs on the io scheduler; both callbacks below run on the main thread.
                method.login(username, password, YyejApplication.getInstance().getIGeXinClientid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<JsonObject>()
                        {
                            @Override
                            public void onError(Throwable e)
                            {
                                // Both callbacks open the guide, clear preferences and write back
                                // only the username, so the stored "current_user" entry no longer
                                // leads the next launch down this path.
                                super.onError(e);
                                ToastUtil.alert(getBaseContext(), e.getMessage());
                                startActivity(IntentControl.toGuide(LoadingActivity.this));
                                PreferencesUtil.clear();
                                PreferencesUtil.putValue("username", username);
                            }

                            @Override
                            public void onNext(JsonObject jsonObject)
                            {
                                super.onNext(jsonObject);
                                // The saved user carries the hashed password and the current time
                                // as its login time.
                                Person user = method.jsonToUser(jsonObject.getAsJsonObject());
                                user.password = password;
                                user.loginTime = new Date();
                                method.saveUser(user);

                                startActivity(IntentControl.toGuide(LoadingActivity.this));
                                PreferencesUtil.clear();
                                PreferencesUtil.putValue("username", username);
                            }
                        });
                // onFinish skips onBackPressed on this path, so the splash is not closed here.
                return true;
            } catch (Exception e)
            {
                Log.e("LoadingActivity", e.getMessage());
            }
        }
        return false;
    }

    /**
     * Inner, not static, so it can read the binding and fields and start activities on the outer
     * screen.
     */
    public class LoadingTime extends CountDownTimer
    {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public LoadingTime(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {

            // The countdown text is updated only while breakTv is visible; the value is whole
            // seconds rounded down, e.g. 2400 ms left shows 2.
            if (binding.breakTv.getVisibility() == View.VISIBLE)
            {
                binding.breakTv.setText(
                        StringHelper.formatStyle(themeColor,
                                                 formatBreak,
                                                 (int) Math.floor(millisUntilFinished / 1000f))
                );
            }
        }

        @Override
        public void onFinish()
        {
            // Routing by the guide flag happens only when no stored user was handled; if the flag
            // is not true the guide opens, otherwise the main screen.
            if (!handleHistory_v1())
            {
                if (!PreferencesUtil.getBooleanValue("is_guide_v2.3"))
                {
                    startActivity(IntentControl.toGuide(LoadingActivity.this));
                } else
                {
                    startActivity(IntentControl.toMain(LoadingActivity.this));
                }
                onBackPressed();
            }
        }
    }


}
