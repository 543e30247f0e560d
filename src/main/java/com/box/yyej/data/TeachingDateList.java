/*
 * Typed wrapper around DataList for TeachingDate items. Each method forwards to the matching
 * setList or getList in DataList and casts the returned list to ArrayList<TeachingDate>. The cast
 * is unchecked: a result that is not an ArrayList throws ClassCastException.
 */
package com.box.yyej.data;

import android.os.Parcel;

import java.util.ArrayList;

public class TeachingDateList extends DataList {
    public TeachingDateList(Parcel parcel) {
        super(parcel);
    }

    public TeachingDateList() {
    }

    /**
     *设置指定版本的TeachingDate列表
     *@param version 列表版本
     *@param dateList 要设置的TeachingDate列表
     */
    public ArrayList<TeachingDate> setTeachingDates(int version, ArrayList<TeachingDate> dateList){
        return (ArrayList<TeachingDate>)super.setList(version,dateList);
    }
    /**
     *设置TeachingDate列表
     *@param dateList 要设置的TeachingDate列表
     */
    public ArrayList<TeachingDate> setTeachingDates(ArrayList<TeachingDate> dateList){
        return (ArrayList<TeachingDate>)super.setList(dateList);
    }
    /**
     *获得TeachingDate列表
     */
    public ArrayList<TeachingDate> getTeachingDates(){
        return  (ArrayList<TeachingDate>)super.getList();
    }
}
