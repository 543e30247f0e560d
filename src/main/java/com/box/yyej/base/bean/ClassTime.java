/*
 * Value type for one weekly class slot. Gson reads it from JSON through the snake_case names, and
 * it travels between components as a Parcelable. The parcel constructor and writeToParcel must
 * handle week, beginTime and endTime in the same order.
 */
package com.box.yyej.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 上课时间：星期几和开始、结束时间
 */
public class ClassTime implements Parcelable {

    //星期，数组 week_array1 的下标
    public int week;

    /**
     * Filled from the JSON key begin_time; the time is kept as text and never parsed here.
     */
    @SerializedName("begin_time")
    public String beginTime;

    @SerializedName("end_time")
    public String endTime;

    public ClassTime() {
    }

    public ClassTime(int week, String beginTime, String endTime) {
        this.week = week;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other scrambles the values.
     */
    protected ClassTime(Parcel in) {
        this.week = in.readInt();
        this.beginTime = in.readString();
        this.endTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.week);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
    }

    /**
     * Required by Parcelable so Android can rebuild ClassTime objects and arrays from a parcel.
     */
    public static final Creator<ClassTime> CREATOR = new Creator<ClassTime>() {
        @Override
        public ClassTime createFromParcel(Parcel source) {
            return new ClassTime(source);
        }

        @Override
        public ClassTime[] newArray(int size) {
            return new ClassTime[size];
        }
    };
}
