/*
 * Stand-in for the Umeng share SDK's UMWXHandler, written for this project: the WeChat platform
 * handler, for chats or (setToCircle) for Moments; it needs the app id and secret.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    private final String appId;
    private final String appSecret;
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    @Override
    protected SHARE_MEDIA getPlatform() {
        return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }

    @Override
    public void addToSocialSDK() {
        if (appId == null || appId.isEmpty() || appSecret == null || appSecret.isEmpty()) return;
        super.addToSocialSDK();
    }
}
