/*
 * Subject category cache on the base versioned list, with lookup, upsert and deletion keyed by
 * category ID.
 */
package com.box.yyej.sqlite.cache;

import android.os.Parcel;

import com.box.yyej.sqlite.db.SubjectCategory;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class SubjectCategoryList extends DataList {

	public SubjectCategoryList(Parcel parcel) {
		super(parcel);
	}

	public SubjectCategoryList() {
	}

	public ArrayList<SubjectCategory> setCategorise(int version, ArrayList<SubjectCategory> list) {
		return (ArrayList<SubjectCategory>) super.setList(version, list);
	}

	public ArrayList<SubjectCategory> getCategorise() {
		return (ArrayList<SubjectCategory>) super.getList();
	}

	/**
	 * Scans in order and returns the first non-null category whose ID equals the argument, or
	 * null. Stored IDs must be non-null, because equals is called on them.
	 */
	public SubjectCategory getCategory(String category) {
		SubjectCategory p;

		if (category != null) {

			for (Object t : list) {
				if (t != null) {
					p = (SubjectCategory) t;
					if (p.getID().equals(category)) {
						return p;
					}
				}
			}

		}

		return null;
	}

	/**
	 * Upsert: a matching ID is replaced in place, otherwise the category is inserted at index 0;
	 * for example, IDs [a, b] plus c gives [c, a, b].
	 */
	public boolean updateCategory(SubjectCategory category) {
		boolean isOK = false;

		if ((category == null) || (category.getID() == null)) {
			LogUtils.d("The category is illegal!");
		} else {
			int index = -1;
			SubjectCategory p;
			for (int i = 0; i < list.size(); i++) {
				p = (SubjectCategory) list.get(i);

				if ((p != null) && (p.getID().equals(category.getID()))) {
					index = i;
					break;
				}
			}

			if (index < 0) {
				list.add(0, category);
			} else {
				list.set(index, category);
			}

			isOK = true;
		}

		return isOK;
	}

	/**
	 * Removes through List.remove(Object), so the result is false when no category has that ID.
	 */
	public boolean deleteCategory(String category) {
		boolean isOK = false;

		if (category == null) {
			LogUtils.d("The category is illagal!");
		} else {
			SubjectCategory p = getCategory(category);
			if (p != null) {
				isOK = list.remove(p);
			}
		}

		return isOK;
	}
}
