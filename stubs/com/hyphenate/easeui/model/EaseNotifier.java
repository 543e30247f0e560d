/*
 * Stand-in for the EaseUI library's EaseNotifier, written for this project: shows one system
 * notification that counts the new chat messages and opens the app; reset() clears it.
 */
package com.hyphenate.easeui.model;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {
    private static final int NOTIFY_ID = 341;
    private final Context context;
    private int newMsgCount;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    /**
     * Unlike EaseUI's EaseNotifier, which checks the user's notification settings and can also
     * vibrate and play a ringtone, this stub never checks settings and never vibrates or plays a
     * sound; it only counts the message and posts or updates the one notification.
     */
    public synchronized void onNewMsg(EMMessage message) {
        if (message == null) {
            return;
        }
        newMsgCount++;
        String text = newMsgCount == 1 ? message.getFrom() + "发来一条新消息" : "收到" + newMsgCount + "条新消息";
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        manager().notify(NOTIFY_ID, builder.build());
    }

    public synchronized void reset() {
        newMsgCount = 0;
        manager().cancel(NOTIFY_ID);
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
