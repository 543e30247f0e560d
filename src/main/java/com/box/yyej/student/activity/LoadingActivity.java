/*
 * Shows a splash screen, optionally with a cached advert image, and then hands over to a target
 * screen. initView picks the advert or the default image from ACache and sets the countdown
 * length. initData starts background tasks and sends first-run users to WelcomeGuideActivity;
 * otherwise it may log a stored user in again before starting the LoadingTime countdown. The skip
 * label, a tap on the advert and the end of the countdown all call breakToIntent, whose isBreaked
 * flag lets only the first of them navigate.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.base.utils.StringHelper;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.student.R;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.GettingStartOnBannerListTask;
import com.box.yyej.student.task.LoginTask;
import com.box.yyej.student.task.local.GettingCurrentLatLngTask;
import com.box.yyej.student.utils.CommonTools;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.ACache;
import com.solderex.library.utils.MyActivityManager;
import com.squareup.picasso.Picasso;

/**
 * 加载欢迎页
 */
public class LoadingActivity extends BaseActivity {

    /**
     * Destination screen, first built from the data URI the activity was launched with; an advert
     * tap replaces it, and breakToIntent may swap it for the login or main screen.
     */
    protected Intent intent;

    /** 倒计时文本 **/
    protected TextView breakTv;
    /** 橘黄色 **/
    private int colorf16637;
    /** 格式化后的'跳过' **/
    private String formatBreak;
    /** 展示页面时间,如果有广告,则设置为4000毫秒,否则1000 **/
    private int loaddingTime = 1000;
    /** 页面是否跳转过 **/
    private boolean isBreaked = false;
    /** 倒计时 **/
    private LoadingTime loadingTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.page_loading;
    }

    @Override
    public void initView() {
        intent = CommonTools.getIntentByUrl(this, getIntent().getDataString());
        ImageView loaddingIv = (ImageView) findViewById(R.id.loaddingIv);
        ImageView copyrightIv = (ImageView) findViewById(R.id.copyrightIv);
        breakTv = (TextView) findViewById(R.id.breakTv);

        breakTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳过倒计时,直接跳转
                breakToIntent();
            }
        });

        Picasso.with(this).load(R.drawable.copyright).fit().into(copyrightIv);
        // A non-empty cached picture URL switches the page into advert mode: a 4000 ms display, a
        // visible countdown label and a tap target on the image.
        String loaddingUrl = ACache.get(this).getAsString("cacha_loading_pic");
        if (!TextUtils.isEmpty(loaddingUrl)) {
            // 设置开屏广告
            Picasso.with(this).load(loaddingUrl).fit().into(loaddingIv);

            loaddingTime = 4000;
            formatBreak = getResources().getString(R.string.text_count_down_break);
            colorf16637 = getResources().getColor(R.color.color_f16637);
            breakTv.setVisibility(View.VISIBLE);

            loaddingIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the advert retargets the jump to the intent built from the cached
                    // action string and leaves at once instead of waiting for the countdown.
                    String action = ACache.get(getBaseContext()).getAsString("cacha_action_str");
                    intent = CommonTools.getIntentByUrl(getBaseContext(), action);
                    breakToIntent();
                }

            });
        } else {
            Picasso.with(this).load(R.drawable.loadding).fit().into(loaddingIv);
        }
    }

    @Override
    public void initData() {
        // 获取启动页面广告
        new GettingStartOnBannerListTask(handler, this).execute();
        new GettingCurrentLatLngTask(handler, this).execute();
        PushManager.getInstance().initialize(getApplicationContext());

        // Until the guide has been seen, the welcome guide opens and no countdown is started.
        if (!SharedPreferencesUtil.getInstance().isGuide()) {
            startActivity(new Intent(this, WelcomeGuideActivity.class));
            MyActivityManager.getAppManager().finishAllActivityExceptOne(null);
        } else {
            Person person = SharedPreferencesUtil.getInstance().getCurrentUser();
            // A stored user whose record is also in the database is logged in again in the
            // background while the countdown runs; this task gets null as its last argument.
            if (person != null) {
                if (UserManager.getInstance().isDbHasCurrentUser()) {
                    new LoginTask(handler, person.getAccount(), person.getPassword(), null).execute();
                }
            }
            // loaddingTime is read here, so the 4000 ms advert duration applies only if initView's
            // advert branch has already run; ticks come once a second.
            loadingTimer = new LoadingTime(loaddingTime, 1000);
            loadingTimer.start();
        }
    }

    @Override
    public void processMessage(Message msg) {
        if (msg != null) {
            int what = msg.what;
            Bundle bundle = msg.getData();
            if (bundle != null) {
                int status = bundle.getInt("status");
                switch (what) {
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from calling breakToIntent and starting a screen after this
        // activity is gone.
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 跳转到广告界面/登录界面/首页
     * </p>
     * 该方法会被倒计时的回调方法调用
     */
    public void breakToIntent() {
        // The flag turns repeated calls into no-ops, e.g. a skip tap at 2 s followed by the timer
        // finishing at 4 s navigates only once.
        if (!isBreaked) {
            isBreaked = true;
            // With a target but no logged-in user id, the target is dropped for LoginActivity;
            // with no target at all, MainActivity is used; a target plus a user id is opened as
            // is.
            if (intent != null && TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getCurrentUserId())) {
                intent = new Intent(this, LoginActivity.class);
            } else if (intent == null) {
                intent = new Intent(this, com.box.yyej.student.ui.MainActivity.class);
            }
            startActivity(intent);
            MyActivityManager.getAppManager().finishAllActivityExceptOne(com.box.yyej.student.ui.MainActivity.class);
        }
    }

    public class LoadingTime extends CountDownTimer {

        /**
         * @param millisInFuture 倒计时时间
         * @param countDownInterval 倒计时间隔
         */
        public LoadingTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only initView's advert branch makes the label visible, and that branch also sets
            // formatBreak and colorf16637, so the check keeps unset values out of the text.
            // Remaining seconds are floored: 3500 ms left shows 3.
            if (breakTv.getVisibility() == View.VISIBLE) {
                breakTv.setText(StringHelper.formatStyle(colorf16637, formatBreak, (int) Math
                        .floor(millisUntilFinished / 1000f)));
            }
        }

        @Override
        public void onFinish() {
            // 跳转
            breakToIntent();
        }
    }
}
