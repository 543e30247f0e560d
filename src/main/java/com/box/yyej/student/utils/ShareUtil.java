/*
 * Fills a share panel from text that the server sends in Config. Both public methods gather the
 * title, the per-platform texts and the link. The invite variant first puts the code into each of
 * them. One private method then pushes them into the ShareItem, logo first.
 */
package com.box.yyej.student.utils;

import android.content.Context;
import android.text.TextUtils;

import com.box.yyej.data.Config;
import com.box.yyej.student.R;
import com.box.yyej.ui.ShareItem;

/**
 * 把服务端下发的分享文案（Config）填到分享面板的各个平台
 */
public class ShareUtil {

    /**
     * 分享应用下载：微信、朋友圈、微博用各自的文案和同一个标题、链接，短信只有文字。config 为 null 时不设置。
     */
    public static void setAppShareContent(Context context, ShareItem shareItem, Config config) {
        if (config == null) {
            return;
        }
        // Config values are passed on unchanged, nulls included; only the title gets a fallback.
        setShareContent(context, shareItem, config.getShareTitle(), config.getWxShareContent(),
                config.getWxFriendsShareContent(), config.getWeiboShareContent(),
                config.getSmsShareContent(), config.getShareUrl());
    }

    /**
     * 分享邀请码：文案和链接中的 {0} 替换为邀请码。config 为 null 时不设置。
     */
    public static void setInviteCodeShareContent(Context context, ShareItem shareItem, String inviteCode, Config config) {
        if (config == null) {
            return;
        }
        // A null code becomes empty, so "{0}" placeholders are removed rather than left in the
        // text.
        String code = inviteCode == null ? "" : inviteCode;
        setShareContent(context, shareItem, fill(config.getShareTitle(), code), fill(config.getWxShareContent(), code),
                fill(config.getWxFriendsShareContent(), code), fill(config.getWeiboShareContent(), code),
                fill(config.getSmsShareContent(), code), fill(config.getShareUrl(), code));
    }

    private static void setShareContent(Context context, ShareItem shareItem, String title, String wxContent,
                                        String wxFriendsContent, String weiboContent, String smsContent, String url) {
        // 没有标题时用应用名
        if (TextUtils.isEmpty(title)) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        // 图片要在各平台的内容之前设置
        shareItem.setShareLogo(R.drawable.launcher_logo);
        shareItem.setWeChatShareContent(title, wxContent, url);
        shareItem.setFriendCircleShareContent(title, wxFriendsContent, url);
        shareItem.setWeiBoShareContent(title, weiboContent, url);
        shareItem.setSmsShareContent(smsContent);
    }

    private static String fill(String text, String inviteCode) {
        // Every "{0}" is replaced, so "Code {0}" with "AB12" gives "Code AB12". Null texts stay
        // null, as they would without a code.
        return text == null ? null : text.replace("{0}", inviteCode);
    }
}
