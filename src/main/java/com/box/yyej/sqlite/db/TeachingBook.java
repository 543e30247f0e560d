/*
 * Carries a textbook record of ids, name, subject, introduction, a float difficulty and a cover
 * image URL, parsed from JSON by createTeachingBook and sent between Android components through a
 * Parcel. createTeachingBookList applies createTeachingBook to each element of a JSONArray and
 * skips null results. The Parcel constructor restores fields in exactly the sequence writeToParcel
 * emits them.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeachingBook implements Parcelable {

    private String id;

    private String uuid;
    /**
     * 课本名称
     */
    private String name;

    private String subjectId;
    /**
     * 课本分类
     */
    private String subjectName;
    /**
     * 课本简介
     */
    private String introduction;
    /**
     * 课本难度系数
     */
    private float difficulty;


    private String coverImageUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setDifficulty(float difficulty) {
        this.difficulty = difficulty;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public float getDifficulty() {
        return difficulty;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eight fields go out as id, uuid, name, subjectId, subjectName, introduction,
        // difficulty, coverImageUrl; difficulty is the only float, so any shift in this sequence
        // against the Parcel constructor misreads every field after the shift.
        dest.writeString(this.id);
        dest.writeString(this.uuid);
        dest.writeString(this.name);
        dest.writeString(this.subjectId);
        dest.writeString(this.subjectName);
        dest.writeString(this.introduction);
        dest.writeFloat(this.difficulty);
        dest.writeString(this.coverImageUrl);
    }

    public TeachingBook() {
    }

    protected TeachingBook(Parcel in) {
        this.id = in.readString();
        this.uuid = in.readString();
        this.name = in.readString();
        this.subjectId = in.readString();
        this.subjectName = in.readString();
        this.introduction = in.readString();
        this.difficulty = in.readFloat();
        this.coverImageUrl = in.readString();
    }

    public static final Parcelable.Creator<TeachingBook> CREATOR = new Parcelable.Creator<TeachingBook>() {
        @Override
        public TeachingBook createFromParcel(Parcel source) {
            return new TeachingBook(source);
        }

        @Override
        public TeachingBook[] newArray(int size) {
            return new TeachingBook[size];
        }
    };

    /**
     * Null input is logged and returns null. Every string field defaults to null when its key is
     * missing.
     */
    public static TeachingBook createTeachingBook(JSONObject jo) {
        if (jo == null) {
            LogUtils.i("the json is empty");
            return null;
        }

        TeachingBook object = null;

        try {
            object = new TeachingBook();

            object.setId(jo.optString("id", null));
            object.setUuid(jo.optString("uuid", null));
            object.setName(jo.optString("name", null));
            object.setSubjectId(jo.optString("subjectId", null));
            object.setSubjectName(jo.optString("subjectName", null));
            object.setIntroduction(jo.optString("introduction", null));
            // optDouble without a fallback gives NaN when "difficulty" is absent or not numeric,
            // so the book then holds Float.NaN rather than 0, and any comparison against it is
            // false.
            object.setDifficulty((float) jo.optDouble("difficulty"));
            object.setCoverImageUrl(jo.optString("coverImageUrl", null));

        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }

        return object;
    }

    /**
     * A null or empty array yields null instead of an empty list. getJSONObject throws for a
     * non-object element, which ends the loop and returns null even if earlier books were parsed.
     */
    public static ArrayList<TeachingBook> createTeachingBookList(JSONArray array) {
        try {
            if (array == null) {
                return null;
            }

            final int length = array.length();
            if (length == 0) {
                return null;
            }

            final ArrayList<TeachingBook> list = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                final JSONObject tmp = array.getJSONObject(i);
                if (tmp == null) {
                    continue;
                }
                TeachingBook tmpObject = createTeachingBook(tmp);
                if (tmpObject == null) {
                    continue;
                }
                list.add(tmpObject);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
