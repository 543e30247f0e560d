/*
 * Stand-in for the Umeng share SDK's PlatformConfig, written for this project: configuring WeChat
 * makes WeChat chats and Moments available to ShareAction.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
        if (appId == null || appId.isEmpty() || appSecret == null || appSecret.isEmpty()) return;
        StandInShare.addPlatform(SHARE_MEDIA.WEIXIN);
        StandInShare.addPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
