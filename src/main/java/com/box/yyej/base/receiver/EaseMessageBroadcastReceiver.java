/*
 * Handles a new-message broadcast. It looks up the message by its msgid extra and raises the chat
 * notifier only when the current activity is not a ChatActivity.
 */
package com.box.yyej.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.box.yyej.base.ui.common.ChatActivity;
import com.box.yyej.base.utils.ActivityManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

/**
 * 消息广播监听
 */
public class EaseMessageBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // abortBroadcast only has effect on ordered broadcasts, keeping lower-priority receivers
        // from getting this one.
        abortBroadcast();
        String msgId = intent.getStringExtra("msgid");
        intent.getStringExtra("from");
        EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
        if (!(ActivityManager.getAppManager().currentActivity() instanceof ChatActivity)) {
            EaseUI.getInstance().getNotifier().onNewMsg(message);
        }
    }
}
