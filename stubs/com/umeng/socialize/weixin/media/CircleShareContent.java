/*
 * Stand-in for the Umeng share SDK's CircleShareContent, written for this project: what the older
 * UMSocialService shares to WeChat Moments.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.WEIXIN_CIRCLE;
    }
}
