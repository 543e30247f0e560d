/*
 * Student-client application that supplies the base application's hooks: SDK setup, mapping action
 * strings to intents, the login intent, API access and logout. getIntentByAction parses an action
 * with Protocolion and chooses a screen from its protocol and domain. loginOut clears preferences
 * except a few kept values, notifies the server with the old token, wipes local user data, stops
 * chat and push, and opens the login screen.
 */
package com.box.yyej.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Protocolion;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.interf.IYyejApiMethod;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.student.api.StudentApiMethod;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.system.StudentDbHelper;
import com.box.yyej.student.utils.IntentControl;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.umeng.socialize.PlatformConfig;

import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentApplication extends YyejApplication {
    public static final String APP_PACKAGE_NAME = "com.box.yyej.student";
    /**
     * Empty until setWeChatAppId stores a value.
     */
    private String weChatAppId = "";
    /** 旧版支付页（OrderPaidActivity）正在支付的订单 */
    public String currentPayOrderId;

    /**
     * Sets up push, crash reporting, WeChat sharing credentials and the chat client with debug
     * output off.
     */
    @Override
    protected void init() {
        //个推
        PushManager.getInstance().initialize(this);
        //集成bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //友盟分享
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //集成环信
        EMClient.getInstance().setDebugMode(false);
    }

    @Override
    public String getIGeXinClientid() {
        return PushManager.getInstance().getClientid(this);
    }

    @Override
    public Intent getIntentByAction(Context context, String action) {
        Intent intent = null;
        //检查action是否有效
        if (!TextUtils.isEmpty(action)) {
            Protocolion p = new Protocolion(action);
            // Protocol and domain must both be non-empty; otherwise the method returns null.
            if (p != null && !TextUtils.isEmpty(p.getProtocol()) && !TextUtils.isEmpty(p.getDomain())) {
                //检查协议格式是否正确
                if (p.getProtocol().startsWith("http")) {
                    // Any protocol starting with "http", https included, opens the command in the
                    // in-app web view; a protocol that is neither this nor the student scheme
                    // leaves the intent null.
                    intent = IntentControl.toWebView(context, p.getCommand());
                } else if ("hy-client-student".equals(p.getProtocol())) {
                    if ("my-account".equals(p.getDomain())) {
                        // A type of 2 maps to index 1, and any other number maps to 0. A
                        // non-numeric type throws NumberFormatException.
                        intent = IntentControl.toMyAccount(context, Integer.valueOf(p.getParameterValue("type")) == 2 ? 1 : 0);
                    } else if ("order".equals(p.getDomain())) {
                        // The id must parse as a long, or Long.valueOf throws
                        // NumberFormatException; the same rule holds for the teacher,
                        // recommend-course and alert domains.
                        Long id = Long.valueOf(p.getParameterValue("id"));
                        intent = IntentControl.toMyCourse(context, id);
                    } else if ("teacher".equals(p.getDomain())) {
                        Long id = Long.valueOf(p.getParameterValue("id"));
                        intent = IntentControl.toTeacherDetail(context, id);
                    } else if ("recharge".equals(p.getDomain())) {
                        intent = IntentControl.toRecharge(context);
                    } else if ("recommend-course".equals(p.getDomain())) {
                        Long id = Long.valueOf(p.getParameterValue("id"));
                        intent = IntentControl.toCommendDetail(context, id);
                    } else if ("alert-recommend-order".equals(p.getDomain())) {
                        Long id = Long.valueOf(p.getParameterValue("id"));
                        intent = IntentControl.toTeacherRecommendDialog(context, id);
                    } else {
                        // Unknown domains in the student scheme become a VIEW intent on a URL that
                        // the service builds from the whole action and its domain.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StudentService.getInstance().getActionUnKnown(action, p.getDomain())));
                    }
                }
            }
        }

        // Null when the action is empty, lacks a protocol or domain, or uses another scheme, so
        // callers must handle null.
        return intent;
    }

    @Override
    public void loginOut(Activity activity) {
        //推出时需要清空缓存
        String username = PreferencesUtil.getValue("username");
        // These values are read before clear() because clear() wipes all preferences; they are
        // written back right after.
        Set<String> location = PreferencesUtil.getValueSet("location");
        PreferencesUtil.clear();
        //保存新手引导版本标记
        PreferencesUtil.putBooleanValue("is_guide_v2.3", true);
        //保存用户名
        PreferencesUtil.putValue("username", username);
        //保存定位信息
        PreferencesUtil.putValueSet("location", location);

        //请求服务器推出用户，并不处理结果；请求发出时用户已清除，所以带上退出用户的 token
        Student user = StudentDbHelper.getInstance().getUser();
        // The token is built before clearByLoginOut below removes the user, and a missing user
        // sends null. The call runs on the io scheduler, and its empty callbacks ignore both the
        // result and any error.
        StudentService.getInstance().createNoConverService().loginOut(user == null ? null : "Bearer " + user.accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void a) {
                    }
                });
        //清除数据库数据
        StudentDbHelper.getInstance().clearByLoginOut();
        //退出环信
        EMClient.getInstance().logout(true);
        //关闭个推推送
        PushManager.getInstance().turnOffPush(getBaseContext());
        // The current activity is captured before login starts so that exactly that activity is
        // finished afterwards; with none, login is not started and null is passed to
        // finishActivity.
        Activity act = ActivityManager.getAppManager().currentActivity();
        if (act != null) {
            act.startActivity(IntentControl.toLogin(getBaseContext()));
        }
        clearCookie();
        ActivityManager.getAppManager().finishActivity(act);
    }

    public String getWeChatAppId() {
        return weChatAppId;
    }

    public void setWeChatAppId(String appId) {
        weChatAppId = appId;
    }

    @Override
    public String getCurrentPackageName() {
        return APP_PACKAGE_NAME;
    }

    @Override
    public IYyejApiMethod getApiMethod() {
        return StudentApiMethod.getInstance();
    }

    @Override
    public Intent getLoginIntent(Context context) {
        return IntentControl.toLogin(context);
    }

    @Override
    public int getCurrentClientType() {
        return 0;
    }

    @Override
    public String getArticleDetail(long articleId) {
        return StudentService.getInstance().getArticleDetail(articleId);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //分包
        MultiDex.install(this);
    }

    /**
     * 清空Cookie
     */
    private void clearCookie() {
        // The sync manager instance is created before the cookie manager is used; the final sync
        // pushes the removals to storage.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除
        cookieManager.removeAllCookie();
        CookieSyncManager.createInstance(this).sync();
    }
}
