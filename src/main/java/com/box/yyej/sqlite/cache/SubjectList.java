/*
 * Subject cache on the base versioned list, offering typed set and get, lookup by ID, upsert and
 * deletion.
 */
package com.box.yyej.sqlite.cache;

import android.os.Parcel;

import com.box.yyej.sqlite.db.Subject;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class SubjectList extends DataList {

	public SubjectList(Parcel parcel) {
		super(parcel);
	}

	public SubjectList() {
	}

	public ArrayList<Subject> setSubjects(int version, ArrayList<Subject> list) {
		return (ArrayList<Subject>) super.setList(version, list);
	}

	/**
	 * Clears first, so a null or empty input empties the cache and returns null, whereas the
	 * versioned overload leaves the cache untouched.
	 */
	public ArrayList<Subject> setSubjects(ArrayList<Subject> list) {
		return (ArrayList<Subject>) super.setList(list);
	}

	public ArrayList<Subject> getSubjects() {
		return (ArrayList<Subject>) super.getList();
	}

	public Subject getSubject(String subject) {
		Subject p;

		if (subject != null) {

			for (Object t : list) {
				if (t != null) {
					p = (Subject) t;
					if (p.getID().equals(subject)) {
						return p;
					}
				}
			}

		}

		return null;
	}

	/**
	 * Upserts by ID: a match is overwritten at its index; otherwise the subject is put first, so
	 * the newest additions lead the list.
	 */
	public boolean updateSubject(Subject subject) {
		boolean isOK = false;

		if ((subject == null) || (subject.getID() == null)) {
			LogUtils.d("The subject is illegal!");
		} else {
			int index = -1;
			Subject p;
			for (int i = 0; i < list.size(); i++) {
				p = (Subject) list.get(i);

				if ((p != null) && (p.getID().equals(subject.getID()))) {
					index = i;
					break;
				}
			}

			if (index < 0) {
				list.add(0, subject);
			} else {
				list.set(index, subject);
			}

			isOK = true;
		}

		return isOK;
	}

	/**
	 * Looks the subject up with getSubject, then removes that instance; a null ID is logged and
	 * returns false.
	 */
	public boolean deleteSubject(String subject) {
		boolean isOK = false;

		if (subject == null) {
			LogUtils.d("The subject is illagal!");
		} else {
			Subject p = getSubject(subject);
			if (p != null) {
				isOK = list.remove(p);
			}
		}

		return isOK;
	}

}
