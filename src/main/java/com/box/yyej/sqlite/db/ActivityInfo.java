/*
 * Carries one activity entry (title, intro, time, click count, cover image, content and a new
 * marker) and builds it from server JSON or passes it through a Parcel. createActivityInfoList
 * runs createActivityInfo on each array element, and writeToParcel and the protected Parcel
 * constructor must keep the same field order. Unlike the other records in this package it has no
 * table annotation.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityInfo implements Parcelable {

    private String id;
    private String title;
    private String intro;
    private String infotime;
    private int clickCount;
    private String coverImageUrl;
    private String content;
    /**
     * True only when the JSON or parcel integer is exactly 1.
     */
    private boolean newFlag;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getInfotime() {
        return infotime;
    }

    public int getClickCount() {
        return clickCount;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getContent() {
        return content;
    }

    public boolean isNewFlag() {
        return newFlag;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }


    public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {
        @Override
        public ActivityInfo createFromParcel(Parcel source) {
            return new ActivityInfo(source);
        }

        @Override
        public ActivityInfo[] newArray(int size) {
            return new ActivityInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out as id, title, intro, infotime, clickCount, coverImageUrl, content, newFlag;
     * the protected constructor reads them in this exact order, so any change must be made on both
     * sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.intro);
        dest.writeString(this.infotime);
        dest.writeInt(this.clickCount);
        dest.writeString(this.coverImageUrl);
        dest.writeString(this.content);
        // The boolean travels as the int 1 or 0 and is turned back into a boolean by comparing
        // with 1.
        dest.writeInt(this.newFlag ? 1 : 0);
    }

    public ActivityInfo() {
    }

    protected ActivityInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.intro = in.readString();
        this.infotime = in.readString();
        this.clickCount = in.readInt();
        this.coverImageUrl = in.readString();
        this.content = in.readString();
        this.newFlag = in.readInt() == 1;
    }

    /**
     * Returns null only for a null object. The null fallbacks keep absent string keys as null, a
     * missing clickCount becomes 0, and newFlag is true only for 1, so a value of 2 and a missing
     * key both give false.
     */
    public static ActivityInfo createActivityInfo(JSONObject jo) {
        ActivityInfo object = null;
        if (jo == null) {
            LogUtils.i("the json is empty");
        } else {
            try {
                object = new ActivityInfo();
                object.setId(jo.optString("id", null));
                object.setTitle(jo.optString("title", null));
                object.setIntro(jo.optString("intro", null));
                object.setInfotime(jo.optString("infotime", null));
                object.setClickCount(jo.optInt("clickCount", 0));
                object.setCoverImageUrl(jo.optString("coverImageUrl", null));
                object.setContent(jo.optString("content", null));
                object.setNewFlag(jo.optInt("newFlag", 0) == 1);


            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return object;
    }

    /**
     * Returns null for a null or empty array and also when any element is not a JSON object, in
     * which case the entries already parsed are lost.
     */
    public static ArrayList<ActivityInfo> createActivityInfoList(JSONArray array) {
        try {
            if (array == null || array.length() == 0)
                return null;
            int len = array.length();
            ArrayList<ActivityInfo> list = new ArrayList<ActivityInfo>();
            ActivityInfo tmpObject;
            JSONObject tmp;
            for (int i = 0; i < len; i++) {
                tmp = array.getJSONObject(i);
                if (tmp == null)
                    continue;
                tmpObject = createActivityInfo(tmp);
                if (tmpObject != null)
                    list.add(tmpObject);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
