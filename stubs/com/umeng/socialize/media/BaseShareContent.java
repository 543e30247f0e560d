/*
 * Stand-in for the Umeng share SDK's BaseShareContent, written for this project: the text, title,
 * link and image that the older UMSocialService shares to one platform.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
    private String shareContent;
    private String title;
    private String targetUrl;
    private UMImage shareImage;

    public abstract SHARE_MEDIA getTargetPlatform();

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }
}
