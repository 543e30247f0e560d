/*
 * Stand-in for the Hyphenate chat SDK's EMClient, written for this project: no chat server is
 * reached. Accounts and messages live in this process's memory (init() starts them empty), and
 * login answers through EMCallBack on the main thread, as the SDK answers asynchronously.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    /** 已经登录 */
    private static final int USER_ALREADY_LOGIN = 200;
    private static final int INVALID_USER_NAME = 101;
    private static final int INVALID_PASSWORD = 102;
    private static final int USER_AUTHENTICATION_FAILED = 202;

    private static final EMClient INSTANCE = new EMClient();

    /** 用户名 -> 密码，账号第一次登录时建立 */
    private final Map<String, String> accounts = new HashMap<>();
    private EMChatManager chatManager = new EMChatManager();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, EMOptions options) {
        accounts.clear();
        chatManager = new EMChatManager();
        currentUser = null;
    }

    /**
     * Empty here, while Hyphenate's setDebugMode switches the SDK's debug logging.
     */
    public void setDebugMode(boolean debugMode) {
    }

    public synchronized void login(String username, String password, final EMCallBack callBack) {
        if (currentUser != null) {
            answer(callBack, USER_ALREADY_LOGIN, "用户已登录");
        } else if (TextUtils.isEmpty(username)) {
            answer(callBack, INVALID_USER_NAME, "用户名不能为空");
        } else if (TextUtils.isEmpty(password)) {
            answer(callBack, INVALID_PASSWORD, "密码不能为空");
        } else if (accounts.containsKey(username) && !accounts.get(username).equals(password)) {
            answer(callBack, USER_AUTHENTICATION_FAILED, "用户名或密码错误");
        } else {
            // Creates the account on its first login, unlike Hyphenate, which rejects a name not
            // registered on its server.
            accounts.put(username, password);
            currentUser = username;
            answer(callBack, 0, null);
        }
    }

    /** 返回 0 表示退出成功 */
    public synchronized int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized EMChatManager chatManager() {
        return chatManager;
    }

    private void answer(final EMCallBack callBack, final int code, final String error) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(code, error);
                }
            }
        });
    }
}
