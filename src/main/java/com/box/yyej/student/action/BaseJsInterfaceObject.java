/*
 * Receives JSON messages from JavaScript in the WebView through showAlertMsg, turns each into a
 * JsAction and routes it by its action string. Most actions go to the IActionInterface,
 * get-location goes to the listener, and banner close, re-login, auto-login and reload are handled
 * here. The two login paths call StudentService on the io scheduler and receive the result on the
 * main thread. They then post to the WebView and call showInfoFromApp with a small JSON reply
 * carrying the token. The constructor used decides which delegated actions have any effect,
 * because each delegation is skipped when its target is null.
 */
package com.box.yyej.student.action;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.JsAction;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.interf.IActionInterface;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.view.MyWebView;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.LoginUtils;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.StartupAdvertActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseJsInterfaceObject {

    /**
     * These strings are matched exactly with equals, here and in StudentProfileAction, so the page
     * must send them verbatim.
     */
    public static final String ACTION_OPEN_ACTIVITY = "open-activity";
    public static final String ACTION_SHOW_SHARE = "show-share";
    public static final String ACTION_PAY_SELECT = "pay-select";
    public static final String ACTION_NEED_LOGON = "need-logon";
    public static final String ACTION_CLOSE_BANNER = "close-banner";
    public static final String ACTION_RE_LOGON = "re-logon";
    public static final String ACTION_AUTO_LOGON = "auto-logon";
    public static final String ACTION_GET_LOCATION = "get-location";
    public static final String ACTION_CLOSE_ACTIVITY = "close-activity";
    public static final String ACTION_GET_TOKEN = "get-token";
    public static final String ACTION_RE_LOAD = "reload-web";
    public static final String ACTION_UNREAD_MSG = "get-message-unread";
    public static final String ACTION_MINE_SELECT = "student-mine-select";
    public static final String ACTION_SET_TABBAR = "set-tabbar";
    /**
     * Always required: the reload branch and both login replies call it without a null check.
     */
    private MyWebView webView;
    private IActionInterface<JsAction> actionInterface;
    private JsActivityActionListener listener;

    /**
     * The listener stays null here, so get-location messages are dropped.
     */
    public BaseJsInterfaceObject(MyWebView webView, IActionInterface<JsAction> actionInterface) {
        this.webView = webView;
        this.actionInterface = actionInterface;
    }

    public BaseJsInterfaceObject(MyWebView webView, IActionInterface<JsAction> actionInterface, JsActivityActionListener listener) {
        this.webView = webView;
        this.listener = listener;
        this.actionInterface = actionInterface;
    }

    /**
     * With only the view set, every delegated action is dropped; close-banner, re-logon,
     * auto-logon and reload-web still work.
     */
    public BaseJsInterfaceObject(MyWebView webView) {
        this.webView = webView;
    }

    /**
     * JavaScript interface methods run on the WebView's bridge thread, not the UI thread, which is
     * why every WebView call below is posted to the view first.
     */
    @JavascriptInterface
    public void showAlertMsg(String msg) {
        Gson gson = new Gson();
        JsAction action = gson.fromJson(msg, JsAction.class);
        // A null or empty msg makes Gson return null, so nothing happens; an action string that
        // matches no branch also does nothing.
        if (action == null) return;

        // log only the action name; the raw message may carry credentials
        Log.i("js-action", String.valueOf(action.action));
        if (ACTION_OPEN_ACTIVITY.equals(action.action)) {
            if (actionInterface != null)
                actionInterface.doAction(action);
        } else if (ACTION_SHOW_SHARE.equals(action.action)) {
            if (actionInterface != null)
                actionInterface.doAction(action);
        } else if (ACTION_MINE_SELECT.equals(action.action)) {
            if (actionInterface != null)
                actionInterface.doAction(action);
        } else if (ACTION_NEED_LOGON.equals(action.action)) {
            if (actionInterface != null)
                actionInterface.doAction(action);
        } else if (ACTION_CLOSE_BANNER.equals(action.action)) {
            closeBanner(action);
        } else if (ACTION_RE_LOGON.equals(action.action)) {
            reLogin(action);
        } else if (ACTION_AUTO_LOGON.equals(action.action)) {
            autoLogin(action);
        } else if (ACTION_GET_LOCATION.equals(action.action)) {
            // This is the only action sent to the listener rather than to actionInterface.
            if (listener != null) {
                listener.jsAction(action);
            }
        } else if (ACTION_CLOSE_ACTIVITY.equals(action.action)) {
            if (actionInterface != null)
                actionInterface.doAction(action);
        } else if (ACTION_GET_TOKEN.equals(action.action)) {
            // no-op
        } else if (ACTION_PAY_SELECT.equals(action.action)) {
            if (actionInterface != null) {
                actionInterface.doAction(action);
            }
        } else if (ACTION_RE_LOAD.equals(action.action)) {
            // The 1 ms post moves reload onto the UI thread, where WebView methods must be called.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            }, 1);
        } else if (ACTION_UNREAD_MSG.equals(action.action)) {
            if (actionInterface != null) {
                actionInterface.doAction(action);
            }
        } else if (ACTION_SET_TABBAR.equals(action.action)) {
            if (actionInterface != null) {
                actionInterface.doAction(action);
            }
        }
    }

    /**
     * Looks up a live StartupAdvertActivity and forwards isForever; if none is open, the message
     * is ignored.
     */
    private void closeBanner(JsAction action) {
        Activity closeActivity = ActivityManager.getActivity(StartupAdvertActivity.class);
        if (closeActivity != null) {
            ((StartupAdvertActivity) closeActivity).closeActivity(action.isForever);
        }
    }

    private void getToken() {
    }

    private void closeBanner() {
    }

    /**
     * Logs in again with the stored user's username and password; when no user is stored, no
     * request is made and the page gets no reply.
     */
    private void reLogin(final JsAction action) {
        Person user = YyejApplication.getInstance().getApiMethod().getUser();
        if (user != null) {
            StudentService.getInstance().createService()
                    .login(user.username, user.password, YyejApplication.getInstance().getIGeXinClientid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<JsonObject>() {
                        @Override
                        public void onNext(final JsonObject jsonObject) {
                            super.onNext(jsonObject);

                            webView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The token is wrapped in quotes to form a JSON string, e.g.
                                    // access_token abc gives {"action":"re-logon",
                                    // "parameters":{"token":"abc"}}.
                                    String token = "\"" + jsonObject.get("access_token").getAsString() + "\"";
                                    String json = "{\"action\":\"" + action.action + "\", \"parameters\":{\"token\":" + token + "}}";
                                    // escape backslashes before passing to JS
                                    json = json.replaceAll("\\\\", "\\\\\\\\");

                                    // The page must define showInfoFromApp; the JSON is inlined as
                                    // an object literal argument.
                                    webView.loadUrl("javascript:showInfoFromApp(" + json + ")");
                                }
                            }, 1);

                        }
                    });


        }
    }

    /**
     * Hashes the page-supplied pwd with StringHelper.toMD5 and logs in with phone. On success it
     * saves the user, the username preference and the cookie before the page is notified. By the
     * time showInfoFromApp runs, the session is therefore already stored.
     */
    private void autoLogin(final JsAction action) {
        final String password = StringHelper.toMD5(action.pwd);
        StudentService.getInstance().createService()
                .login(action.phone, password, YyejApplication.getInstance().getIGeXinClientid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<JsonObject>() {
                    @Override
                    public void onNext(final JsonObject jsonObject) {
                        super.onNext(jsonObject);
                        final Person user = YyejApplication.getInstance().getApiMethod().jsonToUser(jsonObject.getAsJsonObject());
                        // The stored password is the hashed value the server accepted, not the
                        // plain pwd from the page.
                        user.password = password;
                        user.loginTime = new Date();

                        YyejApplication.getInstance().getApiMethod().saveUser(user);
                        PreferencesUtil.putValue("username", user.username);

                        LoginUtils.saveCookie(webView.getContext(), user.accessToken);

                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String token = "\"" + jsonObject.get("access_token").getAsString() + "\"";
                                String json = "{\"action\":\"" + action.action + "\", \"parameters\":{\"token\":" + token + "}}";
                                // escape backslashes before passing to JS
                                json = json.replaceAll("\\\\", "\\\\\\\\");

                                webView.loadUrl("javascript:showInfoFromApp(" + json + ")");
                            }
                        }, 1);

                    }
                });
    }

    /**
     * Callback used only for get-location actions.
     */
    public interface JsActivityActionListener{
        void jsAction(JsAction action);
    }
}
