/*
 * Holds a service type code, a display name and a price, and moves them between three forms: a
 * database row through the xUtils annotations, an Android Parcel, and org.json objects. The parcel
 * writer and the parcel constructor must keep the same field order. The JSON writers and readers
 * share the keys "type", "typeName" and "price". Conversion errors are printed and turned into a
 * null result rather than thrown to the caller.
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
 * 服务类型
 */
@Table(name="yyej_service_type")
public class ServiceType implements Parcelable,Cloneable{
	/**
	 * 无类型
	 */
	public static final byte TYPE_UNKNOWN = -1;
	/**
	 * 教师上门
	 */
	public static final byte TYPE_TEAHCER_ROOM = 0;
	/**
	 * 学生到教师处
	 */
	public static final byte TYPE_STUDENT_ROOM = 1;
	
	/**
	 * Exclusive upper bound for setType, so the accepted codes run from TYPE_UNKNOWN (-1) up to 1.
	 */
	public static final byte TYPE_MAX = 2;
	
	public static final Parcelable.Creator<ServiceType> CREATOR = 
			new Parcelable.Creator<ServiceType>() {

				@Override
				public ServiceType[] newArray(int size) {
					return new ServiceType[size];
				}

				@Override
				public ServiceType createFromParcel(Parcel source) {
					return new ServiceType(source);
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
		// Only type, name and price are written, in this order, and the parcel constructor reads
		// them back in the same order. As a result, id and courseId keep their defaults after
		// unparcelling.
		dest.writeByte(type);
		dest.writeString(name);
		dest.writeFloat(price);
	}
	
	public ServiceType(){
		
	}
	
	public ServiceType(Parcel parcel){
		// Goes through setType, so a code outside -1..1 in the parcel leaves type at its default
		// of 0.
		setType(parcel.readByte());
		setName(parcel.readString());
		setPrice(parcel.readFloat());
	}
	
	protected byte type;
	
	protected String name;
	
	protected float price;
	
	public ServiceType(byte type){
		setType(type);
	}
	
	public ServiceType(String name){
		setName(name);
	}
	
	public ServiceType(byte type,float price){
		setType(type);
		setPrice(price);
	}
	
	public void setType(byte type){
		// Out-of-range codes are ignored rather than clamped: setType(2) or setType(-5) keeps
		// whatever type held before.
		if(type >= TYPE_UNKNOWN && type < TYPE_MAX){
			this.type = type;
		}
	}
	
	public byte getType(){
		return this.type;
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

	/**
	 * A shallow copy is enough here because the fields are primitives and Strings. If cloning
	 * fails, the error is printed and null is returned.
	 */
	public ServiceType clone(){
		ServiceType tmp = null;
		try{
			tmp = (ServiceType)super.clone();
		}catch(Exception e){
			e.printStackTrace();
		}
		return tmp;
	}

	public static JSONObject createJSONObject(ServiceType sourceItem){
		JSONObject dstItem = null;
		try{
			dstItem = new JSONObject();
			// putOpt skips null values, so a null name produces an object with no "typeName" key.
			// A null sourceItem throws here and ends in a null result.
			dstItem.putOpt("type", sourceItem.getType());
			dstItem.putOpt("typeName", sourceItem.getName());
			dstItem.putOpt("price", sourceItem.getPrice());
		}catch(Exception e){
			e.printStackTrace();
			dstItem = null;
		}
		return dstItem;
	}
	
	public static JSONArray createJSONArray(ArrayList<ServiceType> sourceList){
		JSONArray array = null;
		try{
			array = new JSONArray();
			JSONObject item = null;
			// A null list throws on iteration, which the catch below turns into a null result.
			// Null entries are skipped.
			for(ServiceType entry : sourceList){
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
	
	public static ServiceType createServiceType(JSONObject sourceItem){
		ServiceType item = null;
		try{
			item = new ServiceType();
			// A missing "type" gives 0 and a missing "price" gives 0. The int is narrowed to byte
			// and then filtered by setType, so a value of 3 is ignored and 0 is kept.
			item.setType((byte)sourceItem.optInt("type", 0));
			item.setName(sourceItem.optString("typeName", null));
			item.setPrice((float)sourceItem.optDouble("price", 0));
		}catch(Exception e){
			e.printStackTrace();
			item = null;
		}
		return item;
	}
	
	public static ArrayList<ServiceType> createServiceType(JSONArray array){
		ArrayList<ServiceType> list = null;
		try{
			// A null or empty array yields null rather than an empty list, so callers must check
			// for null.
			if(array == null)
				return null;
			final int count = array.length();
			if(count == 0)
				return null;
			JSONObject tmp = null;
			ServiceType tmpObject = null;
			list = new ArrayList<ServiceType>();
			for(int i = 0; i < count; i ++){
				// getJSONObject throws when an element is not an object, and the catch then
				// discards the whole list and returns null.
				tmp = array.getJSONObject(i);
				if(tmp == null){
					continue;
				}
				tmpObject = createServiceType(tmp);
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
