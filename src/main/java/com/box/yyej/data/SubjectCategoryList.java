package com.box.yyej.data;

import android.os.Parcel;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

/**
 * Gives typed access to the inherited list of SubjectCategory entries, keyed by their ID. Lookups
 * scan the list in order, skip null slots and call getID().equals on each entry, so stored entries
 * need a non-null ID. updateCategory rejects null or ID-less input. It replaces the first entry
 * with the same ID in place, or inserts a category it has not seen at index 0. deleteCategory
 * finds the entry through getCategory and removes that first match only.
 */
public class SubjectCategoryList extends DataList {

	public SubjectCategoryList(Parcel parcel) {
		super(parcel);
	}

	public SubjectCategoryList() {
	}
	
	public ArrayList<SubjectCategory> setCategorise(int version, ArrayList<SubjectCategory> categorise){
		return (ArrayList<SubjectCategory>) super.setList(version, categorise);
	}
	
	public ArrayList<SubjectCategory> getCategorise(){
		return (ArrayList<SubjectCategory>) super.getList();
	}
	
	public SubjectCategory getCategory(String category){
		if(category == null) {
			return null;
		}
		SubjectCategory p;
		for(Object t : list){
			if(t == null) continue;
			p = (SubjectCategory) t;
			if(p.getID().equals(category)){
				return p;
			}
		}
		return null;
	}
	
	public boolean updateCategory(SubjectCategory category){
		boolean isOK = false;
		if(category == null || category.getID() == null){
			LogUtils.d("The category is illegal!");
			return isOK;
		}
		int index = -1;
		SubjectCategory p;
		for(int i=0; i<list.size(); i++){
			p = (SubjectCategory) list.get(i);
			if(p == null) continue;
			if(p.getID().equals(category.getID())){
				index = i; break;
			}
		}
		if(index < 0){
			list.add(0, category);
		}else{
			list.set(index, category);
		}
		isOK = true;
		return isOK;
	}
	
	public boolean deleteCategory(String category){
		boolean isOK = false;
		if(category == null){
			LogUtils.d("The category is illagal!");
			return isOK;
		}
		SubjectCategory p = getCategory(category);
		if(p != null){
			isOK = list.remove(p);
		}
		return isOK;
	}
}
