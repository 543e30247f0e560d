/*
 * Models a remembered location: a named point with a district and a creation time. DBFlow stores
 * it, and it can be passed between Android components as a Parcelable. multiKeyCacheModel turns
 * the two caching values, longitude then latitude as the adapter supplies them, into one string
 * key. Both public constructors stamp createTime with the current time. toAddress converts the
 * entry into an Address.
 */
package com.box.yyej.base.db.cache;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.box.yyej.base.db.bean.Address;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.cache.IMultiKeyCacheConverter;

import java.util.Date;

public class HistoryLocation extends BaseModel implements Parcelable {
    /**
     * values[0] and values[1] are longitude and latitude, in that order. For 116.4 and 39.9 the
     * key is "(116.4,39.9)".
     */
    public static IMultiKeyCacheConverter<String> multiKeyCacheModel = new IMultiKeyCacheConverter<String>() {
        @NonNull
        @Override
        public String getCachingKey(@NonNull Object[] values) {

            return "(" + values[0] + "," + values[1] + ")";
        }
    };

    /**
     * No-argument form used by the adapter's newInstance. A row loaded afterwards overwrites
     * createTime, setting it to null when the column is absent or NULL.
     */
    public HistoryLocation() {
        createTime = new Date();
    }

    public HistoryLocation(double longitude, double latitude, String district, String name) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.district = district;
        this.name = name;
        this.createTime = new Date();

    }

    //地址名称
    public String name;

    //经度
    public double longitude;
    //纬度
    public double latitude;
    public String district;//城市信息

    public Date createTime;//创建时间

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.district);
        // A null createTime is written as -1, which the Parcel constructor maps back to null.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one order without the
     * other shifts every value after the change.
     */
    protected HistoryLocation(Parcel in) {
        this.name = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.district = in.readString();
        long tmpCreateTime = in.readLong();
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
    }

    public static final Creator<HistoryLocation> CREATOR = new Creator<HistoryLocation>() {
        @Override
        public HistoryLocation createFromParcel(Parcel source) {
            return new HistoryLocation(source);
        }

        @Override
        public HistoryLocation[] newArray(int size) {
            return new HistoryLocation[size];
        }
    };

    /**
     * Only the coordinates and name carry over, with name becoming the address text. houseNum is
     * set to an empty string, and district and createTime are not copied.
     */
    public Address toAddress() {
        Address address = new Address();
        address.latitude = latitude;
        address.longitude = longitude;
        address.address = name;
        address.houseNum = "";
        return address;
    }
}
