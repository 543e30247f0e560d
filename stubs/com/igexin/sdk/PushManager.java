/*
 * Stand-in for the Getui push SDK's PushManager, written for this project: no push server is
 * reached. The client id comes from the system property "getui.clientid" (default below); a push
 * arrives only when a test calls sendPushForTest, as a broadcast with action ACTION_PUSH to this
 * app's receivers, carrying the extras a Getui payload broadcast carries.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.Charset;
import java.util.UUID;

public class PushManager {
    /** 推送广播的 action，接收者在 AndroidManifest 中注册 */
    public static final String ACTION_PUSH = "com.igexin.sdk.action.push";
    private static final String DEFAULT_CLIENT_ID = "getui-standin-client";
    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private boolean turnedOn;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        initialized = true;
        turnedOn = true;
    }

    public String getClientid(Context context) {
        // Reads a system property, unlike Getui, which returns the id its server assigned to the
        // device.
        return System.getProperty("getui.clientid", DEFAULT_CLIENT_ID);
    }

    public synchronized void turnOnPush(Context context) {
        turnedOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        turnedOn = false;
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return turnedOn;
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        // Always true and sends nothing, unlike Getui, which reports the action to its server.
        return true;
    }

    /**
     * 仅供测试：把一条透传消息推给本应用。未初始化或推送已关闭时不送达，返回 false。
     */
    public synchronized boolean sendPushForTest(Context context, String payload) {
        if (!initialized || !turnedOn) {
            return false;
        }
        Bundle extras = new Bundle();
        extras.putInt(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA);
        extras.putByteArray("payload", payload.getBytes(Charset.forName("UTF-8")));
        extras.putString("taskid", UUID.randomUUID().toString());
        extras.putString("messageid", UUID.randomUUID().toString());
        Intent intent = new Intent(ACTION_PUSH);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
        return true;
    }
}
