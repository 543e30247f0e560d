/*
 * Describes the latest normal and forced app versions, each with a version name, version code,
 * update text and download link, all kept as strings. createAppVersion builds it from JSON and
 * rejects input without a latest version. writeToParcel and the Parcel constructor copy the eight
 * fields in one shared order for passing between components. Nothing here compares versions;
 * callers read the fields and decide.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

public class AppVersion implements Parcelable {
    /**
     * Each latest-version value has a forced counterpart below, such as lastForceVersion for
     * lastVersion. The forced ones are filled from JSON keys with Force in their name.
     */
    private String lastVersion;
    private String lastForceVersion;
    private String updateInfo;
    private String downloadUrl;
    private String lastVersionCode;
    private String lastForceVersionCode;
    private String updateInfoForce;
    private String downloadUrlForce;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order on the wire is versions, then codes, then update texts, then download links,
        // with normal before forced in each pair. This differs from the declaration order above.
        // The Parcel constructor follows this wire order, not the field order.
        dest.writeString(lastVersion);
        dest.writeString(lastForceVersion);
        dest.writeString(lastVersionCode);
        dest.writeString(lastForceVersionCode);
        dest.writeString(updateInfo);
        dest.writeString(updateInfoForce);
        dest.writeString(downloadUrl);
        dest.writeString(downloadUrlForce);
    }
    
    public static final Parcelable.Creator<AppVersion> CREATOR = new Creator<AppVersion>() {
        
        @Override
        public AppVersion[] newArray(int size) {
            return new AppVersion[size];
        }
        
        @Override
        public AppVersion createFromParcel(Parcel source) {
            return new AppVersion(source);
        }
    };
    
    /**
     * Must read in the same sequence writeToParcel writes. For example, reading the codes before
     * the versions would put each code string into a version field.
     */
    public AppVersion(Parcel source) {
        this.setLastVersion(source.readString());
        this.setLastForceVersion(source.readString());
        this.setLastVersionCode(source.readString());
        this.setLastForceVersionCode(source.readString());
        this.setUpdateInfo(source.readString());
        this.setUpdateInfoForce(source.readString());
        this.setDownloadUrl(source.readString());
        this.setDownloadUrlForce(source.readString());
    }
    
    public AppVersion() {
        super();
    }
    
    public String getLastVersion() {
        return lastVersion;
    }
    
    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }
    
    public String getLastForceVersion() {
        return lastForceVersion;
    }
    
    public void setLastForceVersion(String lastForceVersion) {
        this.lastForceVersion = lastForceVersion;
    }
    
    public String getLastVersionCode() {
        return lastVersionCode;
    }
    
    public void setLastVersionCode(String lastVersionCode) {
        this.lastVersionCode = lastVersionCode;
    }
    
    public String getLastForceVersionCode() {
        return lastForceVersionCode;
    }
    
    public void setLastForceVersionCode(String lastForceVersionCode) {
        this.lastForceVersionCode = lastForceVersionCode;
    }
    
    public String getUpdateInfo() {
        return updateInfo;
    }
    
    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }
    
    public String getUpdateInfoForce() {
        return updateInfoForce;
    }
    
    public void setUpdateInfoForce(String updateInfoForce) {
        this.updateInfoForce = updateInfoForce;
    }
    
    public String getDownloadUrl() {
        return downloadUrl;
    }
    
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    
    public String getDownloadUrlForce() {
        return downloadUrlForce;
    }
    
    public void setDownloadUrlForce(String downloadUrlForce) {
        this.downloadUrlForce = downloadUrlForce;
    }
    
    /**
     * Null input is logged and returns null before any parsing. optString without a default yields
     * an empty string for a missing key, so missing keys become empty strings rather than null
     * fields.
     */
    public static AppVersion createAppVersion(JSONObject jo) {
        if (jo == null) {
            LogUtils.d("The appVersion is null！");
            return null;
        }
        try {
            AppVersion appVersion = new AppVersion();
            appVersion.setLastVersion(jo.optString("lastVersion"));
            appVersion.setLastForceVersion(jo.optString("lastForceVersion"));
            appVersion.setLastVersionCode(jo.optString("lastVersionCode"));
            appVersion.setLastForceVersionCode(jo.optString("lastForceVersionCode"));
            appVersion.setUpdateInfo(jo.optString("updateInfo"));
            appVersion.setUpdateInfoForce(jo.optString("updateInfoForce"));
            appVersion.setDownloadUrl(jo.optString("downloadUrl"));
            appVersion.setDownloadUrlForce(jo.optString("downloadUrlForce"));
            // An empty lastVersion, including a missing key, makes the whole result null. Callers
            // therefore get null both for bad input and for a response without a version. For
            // example, {"lastForceVersion":"2.0"} alone returns null.
            return TextUtils.isEmpty(appVersion.getLastVersion()) ? null : appVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
