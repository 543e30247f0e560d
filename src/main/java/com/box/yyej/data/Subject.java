/*
 * A Subject carries three strings, an id, a name and a category id, and moves between three forms:
 * an xUtils row in the yyej_subject table, an Android Parcel, and a JSON object. Parcel values are
 * read back by position, so writeToParcel and the Parcel constructor must handle the fields in the
 * same order. The list builders call the single-item builders for each element and skip nulls.
 * Each builder catches its own exceptions and returns null instead of throwing.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name="yyej_subject")
public class Subject implements Parcelable,Cloneable{
	
	/**
	 * The id column is the primary key and is not generated by the database, so it has to be set
	 * before the row is saved.
	 */
	@Column(column="id")
	@Id
	@NoAutoIncrement
	protected String ID;
	protected String name;
	protected String category;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order ID, name, category matches the reads in Subject(Parcel); changing one side
		// without the other swaps the fields.
		dest.writeString(ID);
		dest.writeString(name);
		dest.writeString(category);
	}
	
	public static final Creator<Subject> CREATOR = new Creator<Subject>() {
		
		@Override
		public Subject[] newArray(int size) {
			return new Subject[size];
		}
		
		@Override
		public Subject createFromParcel(Parcel source) {
			return new Subject(source);
		}
	};
	
	public Subject(Parcel parcel){
		setID(parcel.readString());
		setName(parcel.readString());
		setCategory(parcel.readString());
	}
	
	public Subject(){
		
	}
	
	public Subject(String name){
		this.name = name;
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
	
	public void setCategory(String category){
		this.category = category;
	}
	
	public String getCategory(){
		return this.category;
	}
	
	@Override
	public Subject clone() {
		Subject object = null;
		try {
			// Object.clone copies field references, so the clone shares the same String instances;
			// if cloning fails, the error is logged and the result is null.
			object = (Subject) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	@Override
	public boolean equals(Object object) {
		boolean result = true;
		// if object equals the one, then return true
		if(super.equals(object)) return true;
		try {
			if(!(object instanceof Subject)){
				return false;
			}
			Subject subject = (Subject) object;
			// TextUtils.equals treats two nulls as equal, so two subjects that both lack a
			// category can still match.
			if(!TextUtils.equals(ID, subject.getID())){
				return false;
			}
			if(!TextUtils.equals(name, subject.getName())){
				return false;
			}
			if(!TextUtils.equals(category, subject.getCategory())){
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return result;
	}
	
	public static JSONObject createJSONObject(Subject object){
		JSONObject json = null;
		try {
			json = new JSONObject();
			// putOpt skips null values, so a subject with no name produces an object without a
			// "name" key.
			json.putOpt("id", object.getID());
			json.putOpt("name", object.getName());
			json.putOpt("category", object.getCategory());
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	
	public static JSONArray createJSONArray(ArrayList<Subject> list){
		try {
			JSONArray array = new JSONArray();
			for (Subject object : list) {
				if(object == null) continue;
				array.put(createJSONObject(object));
			}
			return array;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static Subject createSubject(JSONObject jo){
		Subject subject = null;
		try {
			subject = new Subject();
			subject.setID(jo.optString("id",null));
			subject.setName(jo.optString("name", null));
			// The category is taken from the "pid" key, so a "category" key such as the one
			// createJSONObject writes is not read here.
			subject.setCategory(jo.optString("pid",null));
		} catch (Exception e) {
			e.printStackTrace();
			subject = null;
		}
		return subject;
	}
	
	public static ArrayList<Subject> createSubjectList(JSONArray array){
		try {
			// Null or empty input yields null rather than an empty list; getJSONObject throws if
			// an element is not an object, which turns the whole result into null.
			if(array == null || array.length() == 0) return null;
			int tmpLength = array.length();
			JSONObject tmp =null;
			Subject tmpObject = null;
			ArrayList<Subject> list = new ArrayList<Subject>();
			for(int i=0; i<tmpLength; i++){
				tmp = array.getJSONObject(i);
				if(tmp == null) continue;
				tmpObject = Subject.createSubject(tmp);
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
