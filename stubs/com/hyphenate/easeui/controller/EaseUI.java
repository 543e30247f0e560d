/*
 * Stand-in for the EaseUI library's EaseUI, written for this project: holds the notifier that
 * tells the user of new chat messages.
 */
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();
    private EaseNotifier notifier;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context, EMOptions options) {
        // Does not initialize EMClient, unlike EaseUI's init, which also starts the chat SDK.
        notifier = new EaseNotifier(context.getApplicationContext());
        return true;
    }

    /** init 之前为 null */
    public EaseNotifier getNotifier() {
        return notifier;
    }
}
