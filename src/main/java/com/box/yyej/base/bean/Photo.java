/*
 * Album photo record that Gson reads from JSON and that is passed between components as a
 * Parcelable. The thumbnail field is private and reached only through getThumbnailUrl, which falls
 * back to the full image so callers always get an address when one exists. The parcel constructor
 * and writeToParcel share one field order: id, photoUrl, thumbnailUrl, width, height.
 */
package com.box.yyej.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 老师相册中的照片
 */
public class Photo implements Parcelable {

    public long id;

    //原图地址
    @SerializedName("pic_url")
    public String photoUrl;

    //缩略图地址
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    //原图宽高（px），未知时为 0
    public int width;
    /**
     * Follows the same rule as width: 0 when the size is unknown.
     */
    public int height;

    public Photo() {
    }

    /**
     * 缩略图地址，没有缩略图时用原图
     */
    public String getThumbnailUrl() {
        // e.g. a null or empty thumbnail with photoUrl "a.jpg" yields "a.jpg"; when both are
        // empty, photoUrl is returned as it is.
        return TextUtils.isEmpty(thumbnailUrl) ? photoUrl : thumbnailUrl;
    }

    protected Photo(Parcel in) {
        this.id = in.readLong();
        this.photoUrl = in.readString();
        // Reads the raw field rather than getThumbnailUrl, so an empty thumbnail stays empty after
        // the round trip and the fallback still applies on the other side.
        this.thumbnailUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.photoUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
