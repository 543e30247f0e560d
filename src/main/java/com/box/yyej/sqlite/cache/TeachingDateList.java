/*
 * Typed holder for TeachingDate entries on the base versioned list, with no per-item lookup or
 * update.
 */
package com.box.yyej.sqlite.cache;

import android.os.Parcel;

import com.box.yyej.sqlite.db.TeachingDate;

import java.util.ArrayList;

public class TeachingDateList extends DataList {

	public TeachingDateList(Parcel parcel) {
		super(parcel);
	}

	public TeachingDateList() {
	}

	public ArrayList<TeachingDate> setTeachingDates(int version, ArrayList<TeachingDate> list) {
		return (ArrayList<TeachingDate>) super.setList(version, list);
	}

	/**
	 * Replaces the contents; a null or empty list clears them and returns null.
	 */
	public ArrayList<TeachingDate> setTeachingDates(ArrayList<TeachingDate> list) {
		return (ArrayList<TeachingDate>) super.setList(list);
	}

	public ArrayList<TeachingDate> getTeachingDates() {
		return (ArrayList<TeachingDate>) super.getList();
	}

}
