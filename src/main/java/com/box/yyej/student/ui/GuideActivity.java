/*
 * Shows a three-page, non-looping image banner and leaves for the main screen in one of three
 * ways: the skip view, a tap on the last page, or a further swipe while on the last page. Each way
 * starts the main activity, stores true under "is_guide_v2.3" in preferences and closes this
 * screen with onBackPressed. LoadingActivity reads that same key to choose between this guide and
 * the main screen. Pages come from resImg through GuideHolderCreator, with a centered dot
 * indicator.
 */
package com.box.yyej.student.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.banner.GuideHolderCreator;
import com.box.yyej.student.R;
import com.box.yyej.student.utils.IntentControl;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GuideActivity extends BaseActivity
{
    ConvenientBanner banner;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // From API 23 up the content is laid out behind the status bar so the images can fill the
        // screen.
        if (Build.VERSION.SDK_INT >= 23)
        {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        banner = (ConvenientBanner) findViewById(R.id.guideBanner);
        // Skip view: throttled to one click per 200 ms, then runs the same exit steps as the
        // last-page cases.
        RxView.clicks(findViewById(R.id.breakTv))
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>()
                {
                    @Override
                    public void call(Void aVoid)
                    {
                        /**
                         * 存储为已引导
                         */
                        startActivity(IntentControl.toMain(getBaseContext()));
                        // Marks the guide as seen so LoadingActivity goes straight to the main
                        // screen next time.
                        PreferencesUtil.putBooleanValue("is_guide_v2.3", true);
                        onBackPressed();
                    }
                });
        banner.setPages(new GuideHolderCreator(), Arrays.asList(resImg))
                .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_active})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setCanLoop(false);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            /**
             * 上次回调时的页面位置，在最后一页继续滑动时进入主页
             */
            int lastPosition;

            /**
             * 是否已进入主页
             */
            boolean enteredMain;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // Triggers only when two callbacks in a row both report index 2, the last page.
                // That means the last page was already reached and the user is dragging on it
                // again.
                if (lastPosition == 2)
                {
                    // enteredMain stops repeated starts, since onPageScrolled keeps firing during
                    // one drag.
                    if (position == 2 && !enteredMain)
                    {
                        enteredMain = true;
                        startActivity(IntentControl.toMain(getBaseContext()));
                        PreferencesUtil.putBooleanValue("is_guide_v2.3", true);
                        onBackPressed();
                    }
                }
                // Stored after the check so the next callback compares against this one.
                lastPosition = position;
            }

            @Override
            public void onPageSelected(int position)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        banner.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // Index 2 is the last of the three resImg pages; taps on earlier pages do nothing.
                if (position == 2)
                {
                    startActivity(IntentControl.toMain(getBaseContext()));
                    PreferencesUtil.putBooleanValue("is_guide_v2.3", true);
                    onBackPressed();
                }
            }
        });
        // Opens on the first page.
        banner.setcurrentitem(0);
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Instance initializers run at construction, before onCreate, so setPages can use this array
     * even though it is declared last.
     */
    Integer[] resImg = new Integer[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
}
