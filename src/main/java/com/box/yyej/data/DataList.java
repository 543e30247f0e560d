/*
 * Base holder for a versioned list that travels through a Parcel as version, size and list
 * contents, in that order. Subclasses such as CourseList cast getList and the setters to their
 * element type.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

/**
 * 抽象的Data列表，所有列表均继承于此
 * 
 * 实现了Parcelable，所以，在Activity之间可以互传
 */
public class DataList implements Parcelable {
	@Transient
	ArrayList<Object> list = new ArrayList<Object>();
	int version;
	/**
	 * Updated only by setSize and a non-empty setList, so after an empty setList it can differ
	 * from the real list length.
	 */
	int size;

	public DataList() {

	}

	public DataList(Parcel parcel) {
		this.setVersion(parcel.readInt());
		this.setSize(parcel.readInt());
		this.setList(parcel.readArrayList(this.getClass().getClassLoader()));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeInt(version);
		paramParcel.writeInt(size);
		paramParcel.writeList(list);
	}

	public static final Parcelable.Creator<DataList> CREATOR = new Creator<DataList>() {

		@Override
		public DataList createFromParcel(Parcel paramParcel) {
			return new DataList(paramParcel);
		}

		@Override
		public DataList[] newArray(int paramInt) {
			return new DataList[paramInt];
		}
	};

	/**
	 * 设置列表的版本号
	 * 
	 * @param version
	 *            的版本。版本号不能小于0。
	 */
	public boolean setVersion(int version) {
		// Negative values are logged and ignored, keeping the previous version.
		boolean result = false;

		do {
			if (version < 0) {
				LogUtils.e("The version is illegal!");
				break;
			}

			this.version = version;
		} while (false);

		return result;
	}

	/**
	 * 返回列表版本号
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * 设置列表长度
	 * 
	 * @param size
	 *            长度
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * 获取数组长度
	 * 
	 * @return 返回ArrayList的长度，可用于标注ArrayList大小
	 */
	public int getSize() {
		return list.size();
	}

	/**
	 * A null or empty list leaves both the contents and the version untouched and returns null;
	 * otherwise the version is set before the contents are replaced.
	 */
	protected ArrayList<?> setList(int version, ArrayList<?> list) {
		ArrayList<?> result = null;

		do {
			if (null == list || 0 == list.size()) {
				break;
			}

			this.setVersion(version);

			result = this.setList(list);
		} while (false);

		return result;
	}

	/**
	 * 设置列表资源
	 * 
	 * @param list
	 *            列表资源
	 */
	protected ArrayList<?> setList(ArrayList<?> list) {
		// Always clears the current contents first, so a null or empty argument empties the list
		// and returns null; otherwise it copies the elements and returns the internal list itself,
		// not a copy.
		ArrayList<?> result = null;

		do {
			this.list.clear();

			if (null == list || 0 == list.size()) {
				break;
			}

			this.list.addAll(list);

			this.setSize(this.list.size());

			result = this.list;
		} while (false);

		return result;
	}

	/**
	 * 返回列表内容
	 */
	protected ArrayList<?> getList() {
		return list;
	}

	/**
	 * 每一个列表需要执行的重置操作
	 */
	public void reset() {
		if (null != list) {
			list.clear();
		}

		size = 0;
		version = 0;
	}
}
