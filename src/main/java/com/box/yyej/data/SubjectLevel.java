/*
 * Holds one price level for a subject: a level code, a name, a unit price and a unit time, stored
 * as a database row through the xUtils annotations. The same four values travel through an Android
 * Parcel and through org.json objects keyed "level", "unitPrice", "typeName" and "unitTime". The
 * parcel writer and the parcel constructor must agree on field order. The static builders turn
 * single JSON objects and arrays into instances and back, printing any exception and returning
 * null instead.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科目级别单位价格
 */
@Table(name="yyej_subject_level")
public class SubjectLevel implements Parcelable,Cloneable{
	/**
	 * 培训、专业
	 */
	public static final byte LEVEL_TRAINING = -1;
	
	/**
	 * Lowest code that setLevel accepts, so the valid range is -2 through 2.
	 */
	public static final byte LEVEL_UNKNOWN = -2;
	
	/**
	 * 初级
	 */
	public static final byte LEVEL_JUNIOR = 0;
	
	/**
	 * 中级
	 */
	public static final byte LEVEL_MEDIUM = 1;
	
	/**
	 * 高级
	 */
	public static final byte LEVEL_SENIOR = 2;
	
	/**
	 * Exclusive upper bound checked by setLevel.
	 */
	public static final byte LEVEL_MAX = 3;
	
	public static final Parcelable.Creator<SubjectLevel> CREATOR = 
			new Parcelable.Creator<SubjectLevel>() {

				@Override
				public SubjectLevel[] newArray(int size) {
					return new SubjectLevel[size];
				}

				@Override
				public SubjectLevel createFromParcel(Parcel source) {
					return new SubjectLevel(source);
				}
		
	};
	
	@Id
	private long id;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Column(column="courseId")
	private String courseId;
	
	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Level is written as an int and narrowed back to byte on read. The order is level, name,
		// price, time, and id and courseId are not written.
		dest.writeInt(level);
		dest.writeString(name);
		dest.writeFloat(price);
		dest.writeInt(time);
	}
	
	public SubjectLevel(){
		
	}
	
	public SubjectLevel(Parcel source){
		// Goes through setLevel, so an out-of-range parcel value leaves level at 0.
		setLevel((byte)source.readInt());
		setName(source.readString());
		setPrice(source.readFloat());
		setTime(source.readInt());
	}
	
	protected byte level;
	
	protected String name;
	
	/**
	 * Package-private, so other classes in this package can read and write it without the
	 * accessors.
	 */
	float price;
	
	int time;
	
	public SubjectLevel(byte level){
		setLevel(level);
	}
	
	public SubjectLevel(String name){
		setName(name);
	}
	
	public SubjectLevel(byte level,float price){
		setLevel(level);
		setPrice(price);
	}
	
	public void setLevel(byte level){
		// Values outside -2..2 are dropped silently: setLevel(3) keeps the previous level.
		if(level >= LEVEL_UNKNOWN && level < LEVEL_MAX){
			this.level = level;
		}
	}
	
	public byte getLevel(){
		return this.level;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return this.name;
	}
	
	public void setPrice(float price){
		this.price = price;
	}
	
	public float getPrice(){
		return this.price;
	}
	
	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	@Override
	public SubjectLevel clone(){
		SubjectLevel item = null;
		try{
			item = (SubjectLevel)super.clone();
		}catch(Exception e){
			e.printStackTrace();
		}
		return item;
	}
	
	public static SubjectLevel createSubjectLevel(JSONObject sourceItem){
		SubjectLevel item = null;
		try{
			item = new SubjectLevel();
			// A missing "level" gives 0 (junior), and a missing "unitPrice" gives 0. An
			// out-of-range level is filtered by setLevel and leaves 0.
			item.setLevel((byte)sourceItem.optInt("level", 0));
			item.setPrice((float)sourceItem.optDouble("unitPrice", 0));
			item.setName(sourceItem.optString("typeName"));
			// A missing "unitTime" gives 0.
			item.setTime(sourceItem.optInt("unitTime"));
		}catch(Exception e){
			e.printStackTrace();
			item = null;
		}
		return item;
	}
	
	public static JSONObject createJSONObject(SubjectLevel sourceItem){
		JSONObject dstItem = null;
		try{
			dstItem = new JSONObject();
			// putOpt drops a null name, so the "typeName" key is absent rather than holding null.
			dstItem.putOpt("level", sourceItem.getLevel());
			dstItem.putOpt("unitPrice", sourceItem.getPrice());
			dstItem.putOpt("typeName", sourceItem.getName());
			dstItem.putOpt("unitTime", sourceItem.getTime());
		}catch(Exception e){
			e.printStackTrace();
			dstItem = null;
		}
		return dstItem;
	}
	
	public static JSONArray createJSONArray(ArrayList<SubjectLevel> sourceList){
		JSONArray array = null;
		try{
			array = new JSONArray();
			JSONObject item = null;
			// A null list fails here and the method returns null. Null entries are skipped.
			for(SubjectLevel entry : sourceList){
				if(entry != null){
					item = createJSONObject(entry);
					array.put(item);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			array = null;
		}
		return array;
	}
    
    public static ArrayList<SubjectLevel> createSubjectLevel(JSONArray array){
    	ArrayList<SubjectLevel> list = null;
    	try{
    		// Null or empty input returns null, not an empty list.
    		if(array == null)
    			return null;
    		final int count = array.length();
    		if(count == 0)
    			return null;
    		JSONObject tmp = null;
    		SubjectLevel tmpObject = null;
    		list = new ArrayList<SubjectLevel>();
    		for(int i = 0; i < count; i ++){
    			// A non-object element throws, and the catch throws away everything built so far
    			// and returns null.
    			tmp = array.getJSONObject(i);
    			if(tmp == null){
    				continue;
    			}
    			tmpObject = createSubjectLevel(tmp);
    			if(tmpObject != null){
    				list.add(tmpObject);
    			}
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    		list = null;
    	}
    	return list;
    }
}
