/*
 * Holds a version number and three lists of items to add, update and delete;
 * LessonTable.createLessonTable fills them with lessons from server JSON. The three lists are
 * owned by the object and are never replaced: setters copy non-empty input into them.
 * writeToParcel and the Parcel constructor must keep the same order: version, then the adding,
 * updating and deleting lists.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ListInfo implements Parcelable{
	int version;
	/**
	 * Never null. The setters clear these lists and refill them rather than assigning new ones.
	 */
	ArrayList<Object> addingList = new ArrayList<Object>();
	ArrayList<Object> updatingList = new ArrayList<Object>();
	ArrayList<Object> deletingList = new ArrayList<Object>();
	
	public ListInfo() {
		
	}
	
	/**
	 * Mirrors writeToParcel's order. The class loader lets readArrayList rebuild the Parcelable
	 * elements.
	 */
	public ListInfo(Parcel in) {
		ClassLoader loader = getClass().getClassLoader();
		
		setVersion(in.readInt());
		setAddingList(in.readArrayList(loader));
		setUpdatingList(in.readArrayList(loader));
		setDeletingList(in.readArrayList(loader));
	}
	
	public static final Parcelable.Creator<ListInfo> CREATOR = new Parcelable.Creator<ListInfo>() {
		@Override
		public ListInfo createFromParcel(Parcel source) {
			return new ListInfo(source);
		}

		@Override
		public ListInfo[] newArray(int size) {
			return new ListInfo[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(version);
		dest.writeList(addingList);
		dest.writeList(updatingList);
		dest.writeList(deletingList);
	}
	
	public void setVersion(int version) {
		this.version = version;
	}
	
	public int getVersion() {
		return version;
	}
	/**
	 * Null or empty input leaves the current contents untouched and returns null. Otherwise the
	 * contents are replaced, the internal list is returned, and later changes to the caller's list
	 * are not seen here.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<?> setAddingList(ArrayList<?> list) {
		ArrayList<?> result = null;
		
		if(list != null && list.size() != 0) {
			addingList.clear();
			addingList.addAll((ArrayList<Object>)list);
			
			result = addingList;
		}
		
		return result;
	}
	
	public ArrayList<?> getAddingList() {
		return addingList;
	}
	
	/**
	 * Same rule as setAddingList: null or empty input is ignored and returns null; other input
	 * replaces the contents.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<?> setUpdatingList(ArrayList<?> list) {
		ArrayList<?> result = null;
		
		if(list != null && list.size() != 0) {
			updatingList.clear();
			updatingList.addAll((ArrayList<Object>)list);
			
			result= updatingList;
		}
		
		return result;
	}
	
	public ArrayList<?> getUpdatingList() {
		return updatingList;
	}
	
	/**
	 * Same rule as setAddingList: null or empty input is ignored and returns null; other input
	 * replaces the contents.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<?> setDeletingList(ArrayList<?> list) {
		ArrayList<?> result = null;
		
		if(list != null && list.size() != 0) {
			deletingList.clear();
			deletingList.addAll((ArrayList<Object>)list);
			
			result = deletingList;
		}
		
		return result;
	}
	
	public ArrayList<?> getDeletingList() {
		return deletingList;
	}
}
