/*
 * A SubjectCategory groups subjects under an id and a name, with a count read from JSON, a number,
 * and an in-memory SubjectList of its subjects. It is stored as an xUtils row in
 * yyej_subject_category, where subjectList lazily loads the Subject rows whose category column
 * equals this id. The in-memory list is excluded from the table. All list operations forward to
 * that SubjectList, and updateTime together with compareUpdateTime tells callers when a day has
 * passed since the last refresh.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.FinderLazyLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name="yyej_subject_category")
public class SubjectCategory implements Parcelable {
	
	/**
	 * One day in milliseconds: 1000*60*60*24 = 86,400,000, which fits in an int.
	 */
	public static final long UPDATE_INTERVAL = 1000*60*60*24;
	
	@Column(column="id")
	@Id
	@NoAutoIncrement
	protected String ID;
	protected String name;
	protected int count;
	protected int number;
	/**
	 * Starts at 0 and is not carried through a Parcel, so until setUpdateTime is called,
	 * compareUpdateTime reports true for any current clock time of at least one day.
	 */
	long updateTime;
	
	@Transient
	protected SubjectList subjects = new SubjectList();
	
	@Finder(valueColumn="id", targetColumn="category")
	public FinderLazyLoader<Subject> subjectList;
	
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
		// The lazy loader itself is never written; this null keeps its slot, so the constructor's
		// last readValue sets subjectList to null.
		dest.writeValue(null);
	}
	
	public static final Creator<SubjectCategory> CREATOR = new Creator<SubjectCategory>() {
		
		@Override
		public SubjectCategory[] newArray(int size) {
			return new SubjectCategory[size];
		}
		
		@Override
		public SubjectCategory createFromParcel(Parcel source) {
			return new SubjectCategory(source);
		}
	};
	
	public SubjectCategory(Parcel parcel){
		setID(parcel.readString());
		setName(parcel.readString());
		setCount(parcel.readInt());
		// readValue needs the class loader to rebuild the SubjectList written with writeValue; the
		// read order matches writeToParcel.
		subjects = (SubjectList) parcel.readValue(getClass().getClassLoader());
		setNumber(parcel.readInt());
		subjectList = (FinderLazyLoader<Subject>) parcel.readValue(getClass().getClassLoader());
	}
	public SubjectCategory(){
		
	}
	
	public SubjectCategory(String name){
		this.name = name;
	}
	
	public boolean compareUpdateTime(long curTime){
		// True once at least a full day has elapsed: with updateTime 1,000 and curTime 86,401,000
		// the difference is exactly 86,400,000, which already counts as due.
		return curTime-updateTime>=UPDATE_INTERVAL;
	}
	
	public void setUpdateTime(long curTime){
		this.updateTime = curTime;
		
	}
	
	public void setID(String ID){
		this.ID = ID;
	}
	
	public String getID(){
		return this.ID;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return this.name;
	}
	
	public void setCount(int count){
		this.count = count;
	}
	
	public int getCount(){
		return this.count;
	}
	
	public void setNumber(int number){
		this.number = number;
	}
	
	public int getNumber(){
		return this.number;
	}
	
	// ************************* list operating below
	public boolean updateSubject(Subject subject){
		return this.subjects.updateSubject(subject);
	}
	
	public boolean deleteSubject(String subject){
		return this.subjects.deleteSubject(subject);
	}
	
	public ArrayList<Subject> setSubjects(ArrayList<Subject> subjects){
		return this.subjects.setSubjects(subjects);
	}
	
	public ArrayList<Subject> setSubjects(int version,ArrayList<Subject> subjects){
		return this.subjects.setSubjects(version, subjects);
	}
	
	public ArrayList<Subject> getSubjects(){
		return this.subjects.getSubjects();
	}
	
	public boolean updateSubjectsVersion(int newVersion){
		return this.subjects.setVersion(newVersion);
	}
	
	public int getSubjectsVersion(){
		return this.subjects.getVersion();
	}
	// ************************* list operating upper
	
	public static SubjectCategory createSubjectCategory(JSONObject jo){
		SubjectCategory object = null;
		try {
			object = new SubjectCategory();
			object.setID(jo.optString("id", null));
			object.setName(jo.optString("name", null));
			// optInt returns 0 when "subjectCnt" is missing; number and the subject list keep
			// their defaults.
			object.setCount(jo.optInt("subjectCnt"));
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}
	
	public static ArrayList<SubjectCategory> createSubjectCategoryList(JSONArray array){
		try {
			// Same contract as the other list builders: null or empty input gives null, and an
			// element that is not an object makes the whole call return null.
			if(array == null || array.length() == 0) return null;
			int tmpLength = array.length();
			JSONObject tmp = null;
			SubjectCategory tmpObject = null;
			ArrayList<SubjectCategory> list = new ArrayList<SubjectCategory>();
			for(int i=0; i<tmpLength; i++){
				tmp = array.getJSONObject(i);
				if(tmp == null) continue;
				tmpObject = SubjectCategory.createSubjectCategory(tmp);
				if(tmpObject == null) continue;
				list.add(tmpObject);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
