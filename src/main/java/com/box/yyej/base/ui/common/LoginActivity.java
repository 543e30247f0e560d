/*
 * Hosts the login flow as three pages in a pager: forget password (0), login (1) and register (2),
 * starting on the login page. Fragments talk back through LoginEvent on the event bus. Type -1
 * switches page. Types 0 and 9999 both save the returned user, remember the username, open the
 * main screen and store the access token as a cookie. Back and close buttons, plus the system back
 * key, decide whether to return to the login page or leave.
 */
package com.box.yyej.base.ui.common;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.rx.rxbus.LoginEvent;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.common.fragment.ForgetPasswordFragment;
import com.box.yyej.base.ui.common.fragment.LogonFragment;
import com.box.yyej.base.ui.common.fragment.RegisterFragment;
import com.box.yyej.base.ui.view.ScrollableViewPager;
import com.box.yyej.base.ui.view.viewpager.FragmentPagerItemAdapter;
import com.box.yyej.base.ui.view.viewpager.FragmentPagerItems;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.LoginUtils;
import com.box.yyej.base.utils.ScreenInfo;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class LoginActivity extends BaseActivity {

    ImageView backIv;
    ImageView closeIv;
    ScrollableViewPager pageView;

    /**
     * Read from the "continue" extra and passed on only to the login page's arguments.
     */
    private boolean isContinue;
    /**
     * When set, a successful type 0 login closes every activity except the main class instead of
     * calling loginToMain.
     */
    private boolean webLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // On API 23 and above the layout extends under the status bar, so the container is padded
        // down by the status bar height to keep content visible.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            findViewById(R.id.container).setPadding(0,
                    ScreenInfo.getInstance().statusBarHeight, 0, 0);
        }

        backIv = (ImageView) findViewById(R.id.backIv);
        closeIv = (ImageView) findViewById(R.id.closeIv);
        pageView = (ScrollableViewPager) findViewById(R.id.pageView);

        isContinue = getIntent().getBooleanExtra("continue", false);
        webLogin = getIntent().getBooleanExtra("web_login", false);

        Bundle bundle = new Bundle();
        bundle.putBoolean("continue", isContinue);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("forget password", ForgetPasswordFragment.class)
                .add(R.string.login, LogonFragment.class, bundle)
                .add(R.string.register, RegisterFragment.class)
                .create());
        // If this is the only activity held, the close button is hidden, since closing would leave
        // no screen behind.
        if (ActivityManager.getAppManager().holdActivityCount() <= 1) {
            closeIv.setVisibility(View.INVISIBLE);
        }
        pageView.setAdapter(adapter);
        pageView.setScanScroll(false);
        // Index 1 is the login page, which every flow here treats as home.
        pageView.setCurrentItem(1);
        pageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The back arrow is shown on pages 0 and 2, where it returns to login, and hidden
                // on the login page itself.
                backIv.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rxBus.toObserverable().compose(this.<Object>bindToLifecycle()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof LoginEvent) {
                    if (((LoginEvent) o).type == 0) {
                        Person user = ((LoginEvent) o).person;
                        YyejApplication.getInstance().getApiMethod().saveUser(user);
                        PreferencesUtil.putValue("username", user.username);
                        if (webLogin) {
                            ActivityManager.getAppManager().finishAllActivityExceptOne(
                                    YyejApplication.getInstance().getApiMethod().getMainClass());
                        } else {
                            YyejApplication.getInstance().getApiMethod().loginToMain(LoginActivity.this, user);
                        }
                        // The cookie is saved after navigation has been started; both type 0
                        // branches reach this line.
                        LoginUtils.saveCookie(LoginActivity.this, user.accessToken);
                    } else if (((LoginEvent) o).type == -1) {
                        pageView.setCurrentItem(((LoginEvent) o).page);
                    } else if (((LoginEvent) o).type == 9999) {
                        Person user = ((LoginEvent) o).person;
                        YyejApplication.getInstance().getApiMethod().saveUser(user);
                        PreferencesUtil.putValue("username", user.username);
                        // Unlike type 0, this path ignores webLogin and passes false as the extra
                        // loginToMain argument.
                        YyejApplication.getInstance().getApiMethod().loginToMain(LoginActivity.this, user, false);
                        LoginUtils.saveCookie(LoginActivity.this, user.accessToken);
                    }
                }
            }
        });

        // throttleFirst keeps the first tap within each 200 ms window, so a double tap triggers
        // one action.
        RxView.clicks(backIv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                LoginActivity.this.onBackPressed();
            }
        });

        RxView.clicks(closeIv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The close button calls the base back handling directly, leaving the screen even
                // from the forget password or register page.
                LoginActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // From a side page, back first returns to the login page, so leaving takes a second press.
        if (pageView.getCurrentItem() == 1) {
            super.onBackPressed();
        } else {
            pageView.setCurrentItem(1);
        }
    }


}
