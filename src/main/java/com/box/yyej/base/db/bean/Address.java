/*
 * Address record that is at once a DBFlow table row in YyejDatabase, a Parcelable and a Gson
 * target. Every public field is a column, and houseNum is read from the JSON key house_no. The
 * parcel constructor and writeToParcel must keep one field order, with id carried as a nullable
 * value and the coordinates as doubles.
 */
package com.box.yyej.base.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.base.db.YyejDatabase;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 地址：省、市、区、街道、门牌号和经纬度
 */
@Table(database = YyejDatabase.class)
public class Address extends BaseModel implements Parcelable {

    /**
     * A boxed Long, so the key can be null; the parcel code carries that null through with
     * writeValue and readValue.
     */
    @PrimaryKey
    @Column
    public Long id;

    //省
    @Column
    public String province;

    //市
    @Column
    public String city;

    //区
    @Column
    public String area;

    //街道地址
    @Column
    public String address;

    //门牌号
    @SerializedName("house_no")
    @Column
    public String houseNum;

    //经度
    @Column
    public double longitude;

    //纬度
    @Column
    public double latitude;

    public Address() {
    }

    protected Address(Parcel in) {
        // readValue is used because id may be null, which readLong could not represent; the class
        // loader lets the boxed Long be read back.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.address = in.readString();
        this.houseNum = in.readString();
        // Coordinates are primitives, so an address without a location parcels and stores 0.0 for
        // both.
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 顺序与 Address(Parcel) 的读取顺序一致
        dest.writeValue(this.id);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.address);
        dest.writeString(this.houseNum);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
    }

    /**
     * Required by Parcelable so Android can rebuild Address objects and arrays from a parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
