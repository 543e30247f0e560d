/*
 * Custom title bar that inflates a layout holding a Toolbar, a title text and a back icon. It
 * reads its title and check_only flag from XML attributes and handles back presses. In the layout
 * editor nothing is inflated, so the fields stay null there. A back click calls ActivityManager's
 * finishActivity. When check_only is set and only one activity is held, it first starts the main
 * screen.
 */
package com.box.yyej.base.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.utils.ActivityManager;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 自定义ToolBar
 */

public class TitleBar extends RelativeLayout{
    TextView titleTv;
    public ImageView backIv;
    public Toolbar toolbar;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this);

            titleTv = (TextView) view.findViewById(R.id.titleTv);
            backIv = (ImageView) view.findViewById(R.id.backIv);
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            // Blanks the Toolbar's own title so the only title text shown is titleTv's.
            toolbar.setTitle("");

            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            String title = ta.getString(R.styleable.TitleBar_title);
            final Boolean checkOnly = ta.getBoolean(R.styleable.TitleBar_check_only, false);
            // Both values are read before recycle, because a recycled TypedArray must not be read
            // again.
            ta.recycle();

            // A missing or empty title attribute leaves the text that the layout gives titleTv.
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

            // Only the first back click in each 200 ms window is handled, so a double tap does not
            // run the back action twice.
            RxView.clicks(backIv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    //需要检测时，若当前是唯一的activity，先启动主页面
                    if (checkOnly) {
                        Activity curActivity = ActivityManager.getAppManager().currentActivity();
                        // With check_only set and exactly one activity held, the main intent is
                        // started before finishActivity. This way the app still has a screen after
                        // the back press. A count of 2, for example, skips this step and only
                        // calls finishActivity.
                        if (curActivity != null && ActivityManager.getAppManager().holdActivityCount() == 1) {
                            curActivity.startActivity(YyejApplication.getInstance().getApiMethod().getMainIntent(getContext()));
                        }
                    }

                    ActivityManager.getAppManager().finishActivity();
                }
            });
        }

    }

    public void setTitle(String value) {
        titleTv.setText(value);
    }

    public void setTitle(@StringRes int resId) {
        titleTv.setText(resId);
    }

    public View getBackView() {
        return  backIv;
    }

    /** 设置返回按钮的可用性 */
    public void setBackEnable(boolean enable) {
        // Passing true does nothing, so this method never shows the back icon again once it is
        // hidden.
        if (!enable) {
            backIv.setVisibility(GONE);
        }
    }
}
