/*
 * Holds one teaching location: its text fields, its coordinates, a media list and a manager
 * Person. createTeachingPoint builds it from a JSON object, and it travels between components as a
 * Parcelable. The Parcel constructor reads fields in the same order writeToParcel writes them,
 * because a parcel stores values in sequence with no names. The JSON factory and the parcel are
 * the only places that set the private fields. The getters expose those fields, while mediaList
 * and manager are public.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.config.Keys;
import com.box.yyej.data.Media;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 授课点: a place where teachers give lessons, with its pictures and its manager; filled from JSON
 * by createTeachingPoint.
 */
public class TeachingPoint implements Parcelable {
    private String id;
    private String name;
    private String address;
    private double latitude;
    private double longitude;
    private String introduction;
    private String memo;
    /**
     * Written with writeTypedList and read back through Media.CREATOR, so every element has to be
     * a Media.
     */
    public ArrayList<Media> mediaList;
    public Person manager;

    public TeachingPoint() {
    }

    /**
     * The order here is id, name, address, latitude, longitude, introduction, memo, media list,
     * then manager. Adding or moving a field on one side without the other shifts every later
     * read.
     */
    protected TeachingPoint(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        introduction = in.readString();
        memo = in.readString();
        mediaList = in.createTypedArrayList(Media.CREATOR);
        // Person's class loader lets readParcelable find the Person class when it rebuilds the
        // manager.
        manager = in.readParcelable(Person.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(introduction);
        dest.writeString(memo);
        dest.writeTypedList(mediaList);
        // A null manager is written as a null marker and read back as null by the Parcel
        // constructor.
        dest.writeParcelable(manager, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TeachingPoint> CREATOR = new Creator<TeachingPoint>() {
        @Override
        public TeachingPoint createFromParcel(Parcel in) {
            return new TeachingPoint(in);
        }

        @Override
        public TeachingPoint[] newArray(int size) {
            return new TeachingPoint[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * Returns null for null input.
     */
    public static TeachingPoint createTeachingPoint(JSONObject jo) {
        // No exception is thrown for a null argument. The caller gets null instead of an empty
        // point.
        if (jo == null) {
            return null;
        }
        TeachingPoint point = new TeachingPoint();
        try {
            // With a null fallback, a missing key leaves the field null instead of setting it to
            // an empty string.
            point.id = jo.optString(Keys.ID, null);
            point.name = jo.optString(Keys.NAME, null);
            point.address = jo.optString(Keys.ADDRESS, null);
            // A missing or non-numeric coordinate becomes 0.0 instead of causing a failure.
            point.latitude = jo.optDouble(Keys.LATITUDE, 0.0d);
            point.longitude = jo.optDouble(Keys.LONGITUDE, 0.0d);
            point.introduction = jo.optString(Keys.INTRODUCTION, null);
            point.memo = jo.optString(Keys.MEMO, null);
            point.mediaList = Media.createMediaList(jo.optJSONArray(Keys.MEDIA_LIST));
            // manager stays null when the key is absent. Only its id, name and phone are copied,
            // and the third constructor argument is always null.
            JSONObject manager = jo.optJSONObject(Keys.MANAGER);
            if (manager != null) {
                point.manager = new Person(manager.optString(Keys.ID, null), manager.optString(Keys.NAME, null), null);
                point.manager.setPhone(manager.optString(Keys.PHONE, null));
            }
        } catch (Exception e) {
            // Any exception is logged, and the point is still returned with the fields set before
            // the failure kept and the rest left at their defaults.
            LogUtils.e(e.getMessage(), e);
        }
        return point;
    }
}
