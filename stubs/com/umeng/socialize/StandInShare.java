/*
 * Stand-in for the Umeng share SDK's hand-over to the other apps, written for this project: no
 * other app and no network. It keeps which platforms the app configured and records, oldest first,
 * what was shared to them, for ShareAction and the older UMSocialService alike.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class StandInShare {

    /** 一次分享的内容 */
    public static final class Shared {
        public final SHARE_MEDIA platform;
        public final String title;
        public final String text;
        public final String targetUrl;
        public final UMImage image;

        Shared(SHARE_MEDIA platform, String title, String text, String targetUrl, UMImage image) {
            this.platform = platform;
            this.title = title;
            this.text = text;
            this.targetUrl = targetUrl;
            this.image = image;
        }
    }

    /** 已分享的内容，先分享的在前 */
    public static final List<Shared> SHARED = new ArrayList<>();

    private static final Set<SHARE_MEDIA> PLATFORMS = EnumSet.noneOf(SHARE_MEDIA.class);

    private StandInShare() {
    }

    public static synchronized void addPlatform(SHARE_MEDIA platform) {
        PLATFORMS.add(platform);
    }

    /** 平台已配置时记下内容并返回 true，否则返回 false */
    public static synchronized boolean share(SHARE_MEDIA platform, String title, String text, String targetUrl, UMImage image) {
        if (platform == null || !PLATFORMS.contains(platform)) return false;
        SHARED.add(new Shared(platform, title, text, targetUrl, image));
        return true;
    }
}
