/*
 * Stand-in for the Umeng share SDK's UMSsoHandler, written for this project: a platform handler;
 * adding it makes its platform available to UMSocialService.postShare.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.StandInShare;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class UMSsoHandler {

    protected abstract SHARE_MEDIA getPlatform();

    public void addToSocialSDK() {
        StandInShare.addPlatform(getPlatform());
    }
}
