/*
 * A TeachingDate describes one schedule day: a calendar date, a day-of-week number, and up to
 * three TeachingDateSection values for morning, afternoon and evening. xUtils maps it to the
 * yyej_teching_date table. It is also sent through a Parcel and converted to and from JSON, where
 * each section is handed to TeachingDateSection's own builders. The Parcel carries every field
 * except id, in the order number, date, morning, afternoon, evening.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.common.util.TimeUtil;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name="yyej_teching_date")
public class TeachingDate implements Parcelable{
	
	@Id
	private int id;
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Days run from 0 for Sunday to 6 for Saturday, one lower than java.util.Calendar's
	 * DAY_OF_WEEK, so Calendar's 2 for Monday becomes MONDAY = 1 here.
	 */
	public static final int SUNDAY = 0;
	public static final int MONDAY = 1;
	public static final int TUESDAY = 2;
	public static final int WEDNESDAY = 3;
	public static final int THURSDAY = 4;
	public static final int FRIDAY = 5;
	public static final int SATURDAY = 6;
	
	protected Date date;
	/**
	 * Holds one of the day constants, or -1 when the JSON had no dayOfWeek.
	 */
	int number;
	protected TeachingDateSection morning;
	protected TeachingDateSection afternoon;
	protected TeachingDateSection evening;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The constructor reads these five values back in this exact order; id is not written, so
		// an unparcelled copy has id 0.
		dest.writeInt(number);
		dest.writeValue(date);
		dest.writeValue(morning);
		dest.writeValue(afternoon);
		dest.writeValue(evening);
	}
	
	public static final Creator<TeachingDate> CREATOR = new Creator<TeachingDate>() {
		
		@Override
		public TeachingDate[] newArray(int size) {
			return new TeachingDate[size];
		}
		
		@Override
		public TeachingDate createFromParcel(Parcel source) {
			return new TeachingDate(source);
		}
	};
	
	public TeachingDate(Parcel parcel){
		// The class loader lets readValue rebuild the Date and the section objects that
		// writeToParcel wrote with writeValue.
		ClassLoader cl = getClass().getClassLoader();
		setNumber(parcel.readInt());
		setDate((Date) parcel.readValue(cl));
		setMorning((TeachingDateSection) parcel.readValue(cl));
		setAfternoon((TeachingDateSection) parcel.readValue(cl));
		setEvening((TeachingDateSection) parcel.readValue(cl));
	}
	public TeachingDate(){
		
	}
	
	public void setDate(Date date){
		this.date = date;
	}
	
	public void setNumber(int number){
		this.number = number;
	}
	
	public int getNumber(){
		return this.number;
	}
	
	public Date getDate(){
		return this.date;
	}
	
	public void setMorning(TeachingDateSection morning){
		this.morning = morning;
	}
	
	public TeachingDateSection getMorning(){
		return this.morning;
	}
	
	public void setAfternoon(TeachingDateSection afternoon){
		this.afternoon = afternoon;
	}
	
	public TeachingDateSection getAfternoon(){
		return this.afternoon;
	}
	
	public void setEvening(TeachingDateSection evening){
		this.evening = evening;
	}
	
	public TeachingDateSection getEvening(){
		return this.evening;
	}
	
	public static TeachingDate createTeachingDate(JSONObject jo){
		TeachingDate object = null;
		try {
			object = new TeachingDate();
			object.setNumber(jo.optInt("dayOfWeek", -1));
			object.setDate(TimeUtil.parseDate(jo.optString("date", null), "yyyy-MM-dd"));
			// optJSONObject returns null when a section key is missing or its value is not an
			// object, and the section builder then receives that null.
			object.setMorning(TeachingDateSection.createTeachingDateSection(jo.optJSONObject("morning")));
			object.setAfternoon(TeachingDateSection.createTeachingDateSection(jo.optJSONObject("afternoon")));
			object.setEvening(TeachingDateSection.createTeachingDateSection(jo.optJSONObject("evening")));
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}
	
	/**
	 * This overload takes an array: null or empty input gives null, and an element that is not an
	 * object ends the whole call with null.
	 */
	public static ArrayList<TeachingDate> createTeachingDate(JSONArray ja){
		try {
			if(ja == null || ja.length() == 0){return null;}
			int tmpLength = ja.length();
			JSONObject tmp = null;
			TeachingDate tmpObject = null;
			ArrayList<TeachingDate> list = new ArrayList<TeachingDate>();
			for(int i=0; i<tmpLength; i++){
				tmp = ja.getJSONObject(i);
				if(tmp == null){continue;}
				tmpObject = TeachingDate.createTeachingDate(tmp);
				if(tmpObject == null){continue;}
				list.add(tmpObject);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static JSONObject createJSONObject(TeachingDate object){
		JSONObject json = null;
		try {
			json = new JSONObject();
			// The int is always written, so a day that was missing when parsing goes back out as
			// -1.
			json.putOpt("dayOfWeek", object.getNumber());
			json.putOpt("date", TimeUtil.formatDate(object.getDate(), "yyyy-MM-dd"));
			// put with a null value removes the key, which on this new object has the same effect
			// as putOpt, so for each of the three sections a null result leaves its key out.
			json.put("morning",TeachingDateSection.createJSONObject(object.getMorning()));
			json.putOpt("afternoon",TeachingDateSection.createJSONObject(object.getAfternoon()));
			json.putOpt("evening",TeachingDateSection.createJSONObject(object.getEvening()));
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	
	public static JSONArray createJSONArray(ArrayList<TeachingDate> list){
		try {
			JSONArray ja = new JSONArray();
			for(TeachingDate object:list){
				if(object == null){
					continue;
				}
				ja.put(TeachingDate.createJSONObject(object));
			}
			return ja;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
