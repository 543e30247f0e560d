/*
 * Base holder for a versioned in-memory list that subclasses fill with one entity type and pass
 * between Android components as a Parcelable. Data enters through setList or addList, optionally
 * with a version number, and reset empties the list and zeroes the version. Parceling writes
 * version, size and the list in that order, and the Parcel constructor reads them back in the same
 * order. Subclasses that add fields must therefore write and read them after these.
 */
package com.box.yyej.sqlite.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

/**
 * 该对象是所有列表信息的基础。除去对列表的初始变量外，并对公共函数进行了封装
 */
public class DataList implements Parcelable{
	int version;
	
	/**
	 * Stored count that is written to the parcel; getSize reports the live list length instead.
	 */
	int size;
	
	@SuppressWarnings("unused")
	@Transient ArrayList<Object> list = new ArrayList<Object>();
	
	public DataList(){
	}
	
	public DataList(Parcel parcel) {
		setVersion(parcel.readInt());
		setSize(parcel.readInt());
		setList(parcel.readArrayList(getClass().getClassLoader()));
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(version);
		dest.writeInt(size);
		dest.writeList(list);
	}

	/**
	 * version不小于0时才更新version
	 */
	public boolean setVersion(int version) {
		boolean isOK = false;

		if (version < 0) {
			LogUtils.e("The version is illegal!");
		} else {
			this.version = version;
		}

		return isOK;
	}

	public int getVersion() {
		return this.version;
	}
	
	public void setSize(int size){
		this.size = size;
	}
	
	public int getSize(){
		return list.size();
	}
	
	
	/**
	 * A null or empty input changes nothing, neither version nor contents, and returns null;
	 * otherwise the version is set before the contents are replaced.
	 */
	protected ArrayList<?> setList(int version, ArrayList<?> list) {
		ArrayList result;

		if ((list == null) || (list.size() == 0)) {
			result = null;
		} else {
			setVersion(version);
			result = setList(list);
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	protected ArrayList<?> addList(int version, ArrayList<?> list) {
		ArrayList result;

		if ((list == null) || (list.size() == 0)) {
			result = this.list;
		} else {
			setVersion(version);
			result = addList(list);
		}

		return result;
	}

	/**
	 * Unlike the versioned overload, this clears the current contents even when the input is null
	 * or empty, and then returns null in that case.
	 */
	protected ArrayList<?> setList(ArrayList<?> list) {
		ArrayList<Object> result;

		this.list.clear();
		if ((list == null) || (list.size() == 0)) {
			result = null;
		} else {
			this.list.addAll(list);
			setSize(this.list.size());
			result = this.list;
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	protected ArrayList<?> addList(ArrayList<?> list) {
		ArrayList<Object> result;

		if ((list == null) || (list.size() == 0)) {
			result = this.list;
		} else {
			this.list.addAll(list);
			setSize(this.list.size());
			result = this.list;
		}
		return result;
	}

	protected ArrayList<?> getList() {
		return this.list;
	}

	/**
	 * 重置列表，将版本号回归为0
	 */
	public void reset() {
		if (list != null) {
			list.clear();
		}
		size = 0;
		version = 0;
	}
	
	public static final Parcelable.Creator<DataList> CREATOR = new Creator<DataList>() {

		@Override
		public DataList[] newArray(int size) {
			return new DataList[size] ;
		}

		@Override
		public DataList createFromParcel(Parcel source) {
			return new DataList(source);
		}
	};
}
