/*
 * Shared application base that starts process-wide libraries once and then hands the rest to a
 * subclass. onCreate stores the instance behind the static getInstance and initializes DBFlow and
 * Fresco. It sets up the Hyphenate chat client and EaseUI with one shared EMOptions, starts
 * AdvanceLoadX5Service, and only then calls the subclass init(). The login check and chat login
 * both read the user through getApiMethod(), so the subclass must return a working API object
 * before they are used.
 */
package com.box.yyej.base;

import android.app.Activity;
import com.box.android.library.application.BoxApplication;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.box.yyej.base.bean.Person;
import com.box.yyej.base.interf.IYyejApiMethod;
import com.box.yyej.base.service.AdvanceLoadX5Service;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * 学生端、老师端共用的 Application：初始化数据库、图片库、环信、X5 内核，再交给子类的 init() 初始化其它 SDK。
 */
public abstract class YyejApplication extends BoxApplication {
    /** 没有定位城市时使用的默认城市 */
    private static final String DEFAULT_CITY = "杭州";
    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static YyejApplication instance;

    public static YyejApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate and before any library is started, so code reached
        // from these calls or from init() can already use getInstance.
        instance = this;
        FlowManager.init(new FlowConfig.Builder(this).build());
        Fresco.initialize(this);
        EMOptions options = new EMOptions();
        EMClient.getInstance().init(this, options);
        // EaseUI receives the same options object as EMClient and is initialized after the client.
        EaseUI.getInstance().init(this, options);
        // 预加载 X5 内核
        startService(new Intent(this, AdvanceLoadX5Service.class));
        // Called last, so the subclass can rely on the database, image loader and chat client
        // already being initialized.
        init();
    }

    /** 初始化各个第三方 SDK */
    protected abstract void init();

    public abstract String getIGeXinClientid();

    public abstract Intent getIntentByAction(Context context, String action);

    public abstract void loginOut(Activity activity);

    public abstract String getCurrentPackageName();

    public abstract IYyejApiMethod getApiMethod();

    public abstract Intent getLoginIntent(Context context);

    public abstract int getCurrentClientType();

    public abstract String getArticleDetail(long articleId);

    /** 已登录：本地保存了带 token 的用户 */
    public boolean isAppLogined() {
        // A stored user whose accessToken is null or empty counts as not logged in.
        Person user = getApiMethod().getUser();
        return user != null && !TextUtils.isEmpty(user.accessToken);
    }

    public void loginHx() {
        // Passes no callback, so the outcome of the chat login is not reported to the caller.
        loginHx(null);
    }

    /** 用当前用户的环信账号登录聊天 */
    public void loginHx(EMCallBack callBack) {
        Person user = getApiMethod().getUser();
        // Reads the chat account from the stored user on every call, so this is meant to run after
        // a user has been saved.
        EMClient.getInstance().login(user.hxUsername, user.hxPassword, callBack);
    }

    public String getCity() {
        // This base class always returns the default city; a subclass may override it.
        return DEFAULT_CITY;
    }
}
