/*
 * SubjectCategory is a database-mapped category of subjects that is built from JSON and also
 * carries an in-memory SubjectList cache. The subject update, delete, set and version methods
 * delegate only to that cache, while subjectList lazily loads the Subject rows stored under this
 * category. updateTime and compareUpdateTime limit subject-list refreshes to one per day.
 * Parceling writes the cache but writes a null placeholder for the lazy loader. updateTime is not
 * parceled, so an unparceled category has a null loader and an updateTime of 0.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.sqlite.cache.SubjectList;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.FinderLazyLoader;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科目类别
 * 
 * @Description:科目类别
 */
@Table(name = "yyej_subject_category")
public class SubjectCategory implements Parcelable {
	/**
	 * 科目分类ID
	 */
	@Id
	@NoAutoIncrement
	@Column(column = "id")
	protected String ID;

	/**
	 * 科目分类名称
	 */
	protected String name;

	/**
	 * 该分类下的科目的数量
	 */
	protected int count;

	/**
	 * 科目分类序号
	 */
	protected int number;

	/**
	 * 上一次更新科目列表的时间
	 */
	long updateTime;

	/**
	 * 科目列表
	 */
	@Transient
	protected SubjectList subjects = new SubjectList();

	/**
	 * Subject rows whose category column equals this row's id column are loaded lazily. That
	 * category value is the one createSubject reads from "pid".
	 */
	@Finder(targetColumn = "category", valueColumn = "id")
	public FinderLazyLoader<Subject> subjectList;

	/** 科目列表更新必须间隔一天的时间 */
	public static final long UPDATE_INTERVAL = 24 * 60 * 60 * 1000;

	/**
	 * The subjects field initializer already supplies an empty SubjectList here, so the cache
	 * methods can be called right away.
	 */
	public SubjectCategory() {

	}

	/**
	 * Reads in write order: ID, name, count, the subject cache, number, then the loader slot,
	 * which is always null because writeToParcel writes null there. updateTime is not read and
	 * stays 0.
	 */
	public SubjectCategory(Parcel parcel){
		setID(parcel.readString());
		setName(parcel.readString());
		setCount(parcel.readInt());
		subjects = (SubjectList) parcel.readValue(getClass().getClassLoader());
		setNumber(parcel.readInt());
		subjectList = (FinderLazyLoader<Subject>)parcel.readValue(getClass().getClassLoader());
	}

	public SubjectCategory(String id, String name) {
		this.ID = id;
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		dest.writeString(name);
		dest.writeInt(count);
		dest.writeValue(subjects);
		dest.writeInt(number);
		// The null placeholder keeps the slot count aligned with the constructor's final
		// readValue.
		dest.writeValue(null);
	}

	/**
	 * 比较传入的时间距离上一次科目更新是否已经过去一天
	 * 
	 * @param time
	 *            传入的时间
	 * @return true超过一天，false没有超过一天
	 */
	public boolean compareUpdateTime(long time) {
		// Both times are expected in milliseconds. With updateTime 1,000 and time 86,401,000, the
		// interval is exactly 86,400,000, and the result is true because the test uses >=. With
		// updateTime still 0, any current epoch time passes.
		long interval = time - this.updateTime;
		return interval >= UPDATE_INTERVAL;
	}

	/**
	 * 设置上一次科目列表更新的时间
	 * 
	 * @param time
	 */
	public void setUpdateTime(long time) {
		this.updateTime = time;
	}

	/**
	 * 设置科目分类ID
	 * 
	 * @param id
	 */
	public void setID(String id) {
		this.ID = id;
	}

	/**
	 * 获取科目分类ID
	 * 
	 * @return id
	 */
	public String getID() {
		return this.ID;
	}

	/**
	 * 设置科目分类名称
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取科目分类名称
	 * 
	 * @return name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * 设置科目分类下科目的数量
	 * 
	 * @param count
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * 获取科目分类下科目的数量
	 * 
	 * @return sub count
	 */
	public int getCount() {
		return this.count;
	}

	/**
	 * 设置序列号
	 * 
	 * @param number
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * 获取序列号
	 * 
	 * @return number
	 */
	public int getNumber() {
		return this.number;
	}

	/**
	 * 更改科目
	 * 
	 * @param subject
	 */
	public boolean updateSubject(Subject subject) {
		// This and the following subject-list methods only forward to the cached SubjectList and
		// return its result; they neither read nor change the lazy loader or the database.
		return this.subjects.updateSubject(subject);
	}

	/**
	 * 删除科目
	 * 
	 * @param id
	 *            科目id
	 */
	public boolean deleteSubject(String id) {
		return this.subjects.deleteSubject(id);
	}

	/**
	 * 更改科目列表
	 * 
	 * @param items
	 */
	public ArrayList<Subject> setSubjects(ArrayList<Subject> items) {
		return this.subjects.setSubjects(items);
	}

	/**
	 * 更改科目列表
	 * 
	 * @param version
	 * @param items
	 * @return ArrayList<Subject>
	 */
	public ArrayList<Subject> setSubjects(int version, ArrayList<Subject> items) {
		return this.subjects.setSubjects(version, items);
	}

	/**
	 * 获取科目列表
	 * 
	 * @return subject list
	 */
	public ArrayList<Subject> getSubjects() {
		return this.subjects.getSubjects();
	}

	/**
	 * 更新科目列表的版本
	 * 
	 * @param version
	 * @return
	 */
	public boolean updateSubjectsVersion(int version) {
		return this.subjects.setVersion(version);
	}

	/**
	 * 获取科目列表的版本
	 * 
	 * @return 版本号
	 */
	public int getSubjectsVersion() {
		return this.subjects.getVersion();
	}

	/**
	 * 创建科目分类
	 * 
	 * @param jo
	 *            attended参数非法时为null
	 * @return the category
	 */
	public static SubjectCategory createSubjectCategory(JSONObject jo) {
		// Only id, name and subjectCnt are read. A null object yields null. number and updateTime
		// stay 0, the subject cache stays empty, and a missing id stays null because this setID
		// has no UUID fallback.
		SubjectCategory result = null;
		if (jo == null) {
			LogUtils.i("the json is empty");
		} else {
			try {
				result = new SubjectCategory();
				result.setID(jo.optString("id", null));
				result.setName(jo.optString("name", null));
				result.setCount(jo.optInt("subjectCnt", 0));
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		return result;
	}

	/**
	 * 创建科目分类列表
	 * 
	 * @param ja
	 *            json array
	 * @return 科目分类列表
	 */
	public static ArrayList<SubjectCategory> createSubjectCategoryList(
			JSONArray ja) {
		// A null or empty array gives null, and any non-object element discards the whole list.
		ArrayList<SubjectCategory> alResult = null;
		try {
			if (ja != null) {
				int size = ja.length();
				if (size != 0) {
					alResult = new ArrayList<SubjectCategory>();
					for (int i = 0; i < size; i++) {
						JSONObject jo = ja.getJSONObject(i);
						if (jo != null) {
							SubjectCategory object = createSubjectCategory(jo);
							if (object != null) {
								alResult.add(object);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			alResult = null;
		}
		return alResult;
	}

	/**
	 * Creator Android uses to rebuild categories from a parcel through the Parcel constructor.
	 */
	public static final Parcelable.Creator<SubjectCategory> CREATOR = new Parcelable.Creator<SubjectCategory>() {
		@Override
		public SubjectCategory createFromParcel(Parcel source) {
			return new SubjectCategory(source);
		}

		@Override
		public SubjectCategory[] newArray(int size) {
			return new SubjectCategory[size];
		}
	};
}
