/*
 * Holds a configuration entry made of a type string plus share texts, a share link and title, and
 * app, user and signature values; the TYPE_ constants name the type strings. createConfig fills
 * one from JSON but takes the type from the caller, because the type is not read from the object.
 * The Parcel methods copy all eleven fields in declaration order so a Config can be passed between
 * components. The fields are protected, so subclasses can read them directly.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Config implements Parcelable {
    /**
     * Type keys for the type field. createConfig never checks a passed type against them, so any
     * string is accepted.
     */
    public static final String TYPE_APP_DOWNLOAD_SHARE_STUDENT = "app_download_share_student";//学生端app分享语文
    public static final String TYPE_APP_DOWNLOAD_SHARE_TEACHER = "app_download_share_teacher";//教师端app分享语文
    public static final String TYPE_TENCENT_CLOUD = "tencent_cloud";//腾讯云
    public static final String TYPE_INVITE_SHARE_STUDENT = "invite_share_student";
    public static final String TYPE_INVITE_SHARE_TEACHER = "invite_share_teacher";
    public static final String TYPE_TEACH_AREA = "teacher_server_area"; //教师端可接单地区
    /**
     * Not read from the JSON object by createConfig. It comes only from the caller's type
     * argument, from setType, or from a Parcel.
     */
    protected String type;
    protected String shareUrl;
    protected String shareTitle;
    protected String inviteIntroduction;
    protected String smsShareContent;
    protected String wxFriendsShareContent;
    protected String weiboShareContent;
    protected String wxShareContent;
    /**
     * createConfig reads these three from the keys appId, userId and signature. The key casing
     * differs from the field names appID and userID.
     */
    protected String appID;
    protected String userID;
    protected String signature;

    public String getInviteIntroduction() {
        return inviteIntroduction;
    }

    public void setInviteIntroduction(String inviteIntroduction) {
        this.inviteIntroduction = inviteIntroduction;
    }

    public String getSmsShareContent() {
        return smsShareContent;
    }

    public void setSmsShareContent(String smsShareContent) {
        this.smsShareContent = smsShareContent;
    }

    public String getWxFriendsShareContent() {
        return wxFriendsShareContent;
    }

    public void setWxFriendsShareContent(String wxFriendsShareContent) {
        this.wxFriendsShareContent = wxFriendsShareContent;
    }

    public String getWeiboShareContent() {
        return weiboShareContent;
    }

    public void setWeiboShareContent(String weiboShareContent) {
        this.weiboShareContent = weiboShareContent;
    }

    public String getWxShareContent() {
        return wxShareContent;
    }

    public void setWxShareContent(String wxShareContent) {
        this.wxShareContent = wxShareContent;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Config() {
        super();
    }

    /**
     * Every field except type uses optString without a default, so a missing key gives an empty
     * string, not null. Only type can be null here, when the caller passes null. A null jo throws
     * on the first read, and the method returns null.
     */
    public static Config createConfig(JSONObject jo, String type) {
        try {
            Config config = new Config();
            config.setType(type);
            config.setShareUrl(jo.optString("shareUrl"));
            config.setShareTitle(jo.optString("shareTitle"));
            config.setInviteIntroduction(jo.optString("inviteIntroduction"));
            config.setSmsShareContent(jo.optString("smsShareContent"));
            config.setWxFriendsShareContent(jo.optString("wxFriendsShareContent"));
            config.setWeiboShareContent(jo.optString("weiboShareContent"));
            config.setWxShareContent(jo.optString("wxShareContent"));
            config.setAppID(jo.optString("appId"));
            config.setUserID(jo.optString("userId"));
            config.setSignature(jo.optString("signature"));
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order follows the field declarations. The protected Parcel constructor reads
        // the same eleven strings in the same order.
        dest.writeString(this.type);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareTitle);
        dest.writeString(this.inviteIntroduction);
        dest.writeString(this.smsShareContent);
        dest.writeString(this.wxFriendsShareContent);
        dest.writeString(this.weiboShareContent);
        dest.writeString(this.wxShareContent);
        dest.writeString(this.appID);
        dest.writeString(this.userID);
        dest.writeString(this.signature);
    }

    /**
     * CREATOR always builds a plain Config. A subclass sent through a Parcel therefore comes back
     * as a Config unless it declares its own CREATOR.
     */
    protected Config(Parcel in) {
        this.type = in.readString();
        this.shareUrl = in.readString();
        this.shareTitle = in.readString();
        this.inviteIntroduction = in.readString();
        this.smsShareContent = in.readString();
        this.wxFriendsShareContent = in.readString();
        this.weiboShareContent = in.readString();
        this.wxShareContent = in.readString();
        this.appID = in.readString();
        this.userID = in.readString();
        this.signature = in.readString();
    }

    public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel source) {
            return new Config(source);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
