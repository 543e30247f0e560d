/*
 * Holds a list of LessonTable entries in the list inherited from DataList and keys them by their
 * order's ID. Entries can be looked up, upserted and deleted; updates replace a match in place and
 * append anything new at the end.
 */
package com.box.yyej.data;

import android.os.Parcel;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class LessonTableList extends DataList {
	
	public LessonTableList(Parcel in) {
		super(in);
	}
	
	public LessonTableList() {

	}
	
	public ArrayList<LessonTable> setLessonTables(int version,
			ArrayList<LessonTable> list) {
		return (ArrayList<LessonTable>)super.setList(version, list);
	}
	
	public ArrayList<LessonTable> setLessonTables(ArrayList<LessonTable> list) {
		return (ArrayList<LessonTable>)super.setList(list);
	}
	
	public ArrayList<LessonTable> getLessonTables() {
		return (ArrayList<LessonTable>)super.getList();
	}
	
	/**
	 * Returns the first table whose order ID equals the given value, or null. Each stored table
	 * must have a non-null order, because getOrder().getID() is called on every entry scanned.
	 */
	public LessonTable getLessonTable(String order) {
		LessonTable result = null;
		if(order != null) {
			for (Object t : list) {
				if (t != null) {
					LessonTable p = (LessonTable) t;
					if (order.equals(p.getOrder().getID())) {
						result = p;
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Upsert keyed by order ID. A match is replaced in place; otherwise the table is appended at
	 * the end. Tables with no order or no order ID are rejected and return false.
	 */
	public boolean updateLessonTable(LessonTable table) {
		boolean isOK = false;
		if (table == null || table.getOrder() == null
				|| table.getOrder().getID() == null) {
			LogUtils.d("The table is illegal!");
		} else {
			int index = -1;
			for (int i = 0; i < list.size(); i++) {
				LessonTable p = (LessonTable) list.get(i);
				if (p != null && table.getOrder().getID().equals(p.getOrder().getID())) {
					index = i;
					break;
				}
			}

			if (index < 0) {
				list.add(table);
			} else {
				list.set(index, table);
			}

			isOK = true;
		}

		return isOK;
	}
	
	/**
	 * Removes the table found by getLessonTable. Returns false for a null key or an order ID that
	 * is not present.
	 */
	public boolean deleteLessonTable(String order) {
		boolean isOK = false;
		if (order == null) {
			LogUtils.d("The order is illagal!");
		} else {
			LessonTable table = getLessonTable(order);
			if (table != null) {
				isOK = list.remove(table);
			}
		}

		return isOK;
	}
}
