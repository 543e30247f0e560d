/*
 * Stand-in for the Umeng share SDK's SmsShareContent, written for this project: what the older
 * UMSocialService shares to SMS.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SmsShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.SMS;
    }
}
