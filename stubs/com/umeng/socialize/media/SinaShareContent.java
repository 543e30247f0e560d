/*
 * Stand-in for the Umeng share SDK's SinaShareContent, written for this project: what the older
 * UMSocialService shares to Sina Weibo.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.SINA;
    }
}
