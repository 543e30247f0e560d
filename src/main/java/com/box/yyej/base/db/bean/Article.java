/*
 * Article model received as JSON and passed between Android components as a Parcelable.
 * @SerializedName maps snake_case JSON keys such as "video_url" onto the camelCase fields.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order,
 * because Parcel data is positional; CREATOR is how Android rebuilds instances from that stream.
 * The nested Teacher is carried as its own Parcelable.
 */
package com.box.yyej.base.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Article extends BaseModel implements Parcelable {

    public static final int TYPE_MUSIC_CLASSROOM = 1;
    public static final int TYPE_TEACHER_SHARE = 2;
    public static final int TYPE_GROW_DIARY = 3;

    public static final int STATUS_UNADMIRE = 0;
    public static final int STATUS_ADMIRED = 1;

    /**
     * Boxed so that an absent id can be null, unlike the primitive counters below.
     */
    public Long id;

    public int type;

    public String name;

    public String summary;

    public int status;

    public String content;

    public String url;

    @SerializedName("video_url")
    public String videoUrl;

    public long hits;

    @SerializedName("comment_count")
    public long commentCount;

    @SerializedName("admire_count")
    public long admireCount;

    @SerializedName("create_time")
    public String createTime;

    public Teacher teacher;

    @SerializedName("admire_status")
    public int admireStatus;

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null id survives the round trip, unlike
        // writeLong.
        dest.writeValue(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.summary);
        dest.writeInt(this.status);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeString(this.videoUrl);
        dest.writeLong(this.hits);
        dest.writeLong(this.commentCount);
        dest.writeLong(this.admireCount);
        dest.writeString(this.createTime);
        // The nested teacher is flattened using its own writeToParcel; flags are passed through
        // unchanged.
        dest.writeParcelable(this.teacher, flags);
        dest.writeInt(this.admireStatus);
    }

    public Article() {
    }

    protected Article(Parcel in) {
        // The reads follow the write order field by field; adding a field means inserting it at
        // the same position in both methods.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.type = in.readInt();
        this.name = in.readString();
        this.summary = in.readString();
        this.status = in.readInt();
        this.content = in.readString();
        this.url = in.readString();
        this.videoUrl = in.readString();
        this.hits = in.readLong();
        this.commentCount = in.readLong();
        this.admireCount = in.readLong();
        this.createTime = in.readString();
        // The Teacher class loader is needed so the parcel can find Teacher's CREATOR when
        // unmarshalling.
        this.teacher = in.readParcelable(Teacher.class.getClassLoader());
        this.admireStatus = in.readInt();
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
