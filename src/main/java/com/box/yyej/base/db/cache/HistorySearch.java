/*
 * Holds one search-history entry, a search key with its creation time, as a DBFlow model that can
 * also travel in a Parcel. Both constructors set createTime to the current time. Parceling writes
 * key, then createTime, mapping a null time to -1 and back to null.
 */
package com.box.yyej.base.db.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class HistorySearch extends BaseModel implements Parcelable {
    public String key;
    public Date createTime;//创建时间

    public HistorySearch() {
        this.createTime = new Date();
    }

    /**
     * The argument is stored as key.
     */
    public HistorySearch(String name) {
        this.key = name;
        this.createTime = new Date();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
    }

    /**
     * Reads in the order writeToParcel writes. A stored -1 restores createTime as null.
     */
    protected HistorySearch(Parcel in) {
        this.key = in.readString();
        long tmpCreateTime = in.readLong();
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
    }

    public static final Creator<HistorySearch> CREATOR = new Creator<HistorySearch>() {
        @Override
        public HistorySearch createFromParcel(Parcel source) {
            return new HistorySearch(source);
        }

        @Override
        public HistorySearch[] newArray(int size) {
            return new HistorySearch[size];
        }
    };
}
