/*
 * Stand-in for the Umeng share SDK's SocializeConfig, written for this project: setting a sign-on
 * handler adds its platform; closeToast turns off the SDK's own notices (it shows none).
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private boolean showToast = true;

    public void setSsoHandler(UMSsoHandler handler) {
        handler.addToSocialSDK();
    }

    public void closeToast() {
        showToast = false;
    }
}
