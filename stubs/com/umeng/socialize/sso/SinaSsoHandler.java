/*
 * Stand-in for the Umeng share SDK's SinaSsoHandler, written for this project: the Sina Weibo
 * platform handler.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

    @Override
    protected SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.SINA;
    }
}
