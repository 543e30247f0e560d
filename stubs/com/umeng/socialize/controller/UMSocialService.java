/*
 * Stand-in for the Umeng share SDK's UMSocialService (the older share API), written for this
 * project: postShare records the content last set for that platform, or else the plain share
 * text, when the platform was added (see StandInShare), and reports code 200 on the main looper;
 * a platform not added reports -1.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.StandInShare;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
    private final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<>(SHARE_MEDIA.class);
    private String shareContent;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareMedia(BaseShareContent content) {
        media.put(content.getTargetPlatform(), content);
    }

    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        if (listener != null) listener.onStart();
        BaseShareContent content = media.get(platform);
        final boolean shared = content != null
                ? StandInShare.share(platform, content.getTitle(), content.getShareContent(), content.getTargetUrl(), content.getShareImage())
                : StandInShare.share(platform, null, shareContent, null, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onComplete(platform, shared ? 200 : -1, entity);
            }
        });
    }
}
