/*
 * Wraps DataList's list of RichLesson items with a date, and offers lookup, insert-or-replace and
 * delete by lesson ID. The date is written after the superclass's Parcel data and read back from
 * that same position.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Date;

public class RichLessonList extends DataList {
	Date date;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(date);
	}

	public RichLessonList(Parcel parcel) {
		super(parcel);
		ClassLoader cl = getClass().getClassLoader();
		setDate((Date) parcel.readValue(cl));
	}

	public RichLessonList() {
		super();
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	public ArrayList<RichLesson> setLessons(int version, ArrayList<RichLesson> list) {
		return (ArrayList<RichLesson>) super.setList(version, list);
	}

	public ArrayList<RichLesson> getLessons() {
		return (ArrayList<RichLesson>) super.getList();
	}

	/**
	 * Linear search that returns the first entry whose ID equals the argument and skips null
	 * entries; null input or no match returns null.
	 */
	public RichLesson getLesson(String lesson) {
		if (lesson == null)
			return null;
		for (Object t : list) {
			if (t == null) {
				continue;
			}
			// Every non-null entry is cast to RichLesson, so any other type in the list throws
			// ClassCastException.
			RichLesson p = (RichLesson) t;
			if (p.getID().equals(lesson)) {
				return p;
			}
		}
		return null;
	}

	public boolean updateLesson(RichLesson lesson) {
		boolean isOK = false;
		if (lesson == null || lesson.getID() == null) {
			LogUtils.d("The lesson is illegal!");
			return isOK;
		}

		int index = -1;
		for (int i = 0; i < list.size(); i++) {
			RichLesson p = (RichLesson) list.get(i);
			if (p == null) {
				continue;
			}
			if (p.getID().equals(lesson.getID())) {
				index = i;
				break;
			}
		}

		// 不存在则插到最前面，存在则替换
		if (index < 0) {
			// Example: with IDs [A, B], updating with C gives [C, A, B], while updating with a new
			// B replaces index 1 and gives [A, B].
			list.add(0, lesson);
		} else {
			list.set(index, lesson);
		}

		isOK = true;
		return isOK;
	}

	public boolean deleteLesson(String lesson) {
		boolean isOK = false;
		if (lesson == null) {
			LogUtils.d("The lesson is illagal!");
			return isOK;
		}

		// Removes the object found by getLesson; returns false for a null ID or when no entry
		// matches.
		RichLesson p = getLesson(lesson);
		if (p != null) {
			isOK = list.remove(p);
		}

		return isOK;
	}

	public static final Parcelable.Creator<RichLessonList> CREATOR = new Parcelable.Creator<RichLessonList>() {
		@Override
		public RichLessonList createFromParcel(Parcel parcel) {
			return new RichLessonList(parcel);
		}

		@Override
		public RichLessonList[] newArray(int size) {
			return new RichLessonList[size];
		}
	};
}
