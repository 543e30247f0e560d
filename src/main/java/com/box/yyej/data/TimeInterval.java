/*
 * Represents a span between a start Date and an end Date plus a validity flag, saved as a database
 * row through the xUtils annotations. The dates and the flag cross an Android Parcel in a fixed
 * order. They also convert to and from org.json objects keyed "startTime", "endTime" and
 * "isAvailable". Reading JSON tries a full date-time pattern first and falls back to a time-only
 * pattern, while writing uses the full pattern for both dates. clone gives the copy its own
 * non-null dates, so changing one does not affect the other.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 时间段
 */
@Table(name="yyej_time_interval")
public class TimeInterval implements Parcelable,Cloneable{
	/**
	 * 主键
	 */
	@Column(column="id")
	@Id
	private int ID;
	/**
	 * 开始时间
	 */
	Date startTime;
	/**
	 * 结束时间
	 */
	Date endTime;
	/**
	 * 时间段是否有效
	 */
	boolean isValid;
	
	public static final Parcelable.Creator<TimeInterval> CREATOR = 
			new Parcelable.Creator<TimeInterval>() {

				@Override
				public TimeInterval[] newArray(int size) {
					return new TimeInterval[size];
				}

				@Override
				public TimeInterval createFromParcel(Parcel source) {
					return new TimeInterval(source);
				}
		
	};
	
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue accepts a Date as a Serializable and also accepts null. The parcel
		// constructor reads with this class's loader in the same order. ID is not written.
		dest.writeValue(startTime);
		dest.writeValue(endTime);
		// The flag is stored as 1 or 0, and the reader treats only 1 as true.
		dest.writeInt(isValid ? 1 : 0);
	}
	
	public TimeInterval(Parcel source){
		ClassLoader loader = getClass().getClassLoader();
		setStartTime((Date)source.readValue(loader));
		setEndTime((Date)source.readValue(loader));
		setValidity(source.readInt() == 1);
	}
	
	public TimeInterval(){
		
	}
	
	
	/**
	 * Sets the dates directly, and isValid stays false until setValidity is called.
	 */
	public TimeInterval(Date startTime, Date endTime){
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	public int getID(){
		return this.ID;
	}
	
	public void setID(int id){
		this.ID = id;
	}
	/**
	 * 设置开始时间
	 * @param time
	 */
	public void setStartTime(Date time){
		this.startTime = time;
	}
	
	/**
	 * 获取开始时间
	 * @return
	 */
	public Date getStartTime(){
		return this.startTime;
	}
	
	/**
	 * 设置结束时间
	 * @param time
	 */
	public void setEndTime(Date time){
		this.endTime = time;
	}
	
	/**
	 * 获取结束时间
	 * @return
	 */
	public Date getEndTime(){
		return this.endTime;
	}
	
	/**
	 * 设置有效性
	 * @param isValid
	 */
	public void setValidity(boolean isValid){
		this.isValid = isValid;
	}
	
	/**
	 * 获取有效性
	 */
	public boolean isValid(){
		return this.isValid;
	}
	
	@Override
	public TimeInterval clone(){
		TimeInterval tmp = null;
		try{
			// super.clone copies the Date references, so each non-null date is replaced with its
			// own copy. Null dates stay null.
			tmp = (TimeInterval)super.clone();
			if(startTime != null){
				tmp.startTime = (Date)this.startTime.clone();
			}
			if(endTime != null){
				tmp.endTime = (Date)this.endTime.clone();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return tmp;
	}
	
	public static TimeInterval createTimeInterval(JSONObject jsonItem){
		TimeInterval item = null;
		// A null object is logged and yields null. A parse failure further down still returns the
		// item.
		if(jsonItem == null){
			LogUtils.i("the json is empty");
			return item;
		}
		try{
			item = new TimeInterval();
			// When parsing with "yyyy-MM-dd HH:mm:ss" gives null, the next line retries with
			// "HH:mm:ss", so both a full date-time and a bare time such as "09:00:00" are
			// accepted.
			item.setStartTime(TimeUtil.parseDate(jsonItem.optString("startTime", null), "yyyy-MM-dd HH:mm:ss"));
			if(item.getStartTime() == null){
				item.setStartTime(TimeUtil.parseDate(jsonItem.optString("startTime", null), "HH:mm:ss"));
			}
			item.setEndTime(TimeUtil.parseDate(jsonItem.optString("endTime", null), "yyyy-MM-dd HH:mm:ss"));
			if(item.getEndTime() == null){
				item.setEndTime(TimeUtil.parseDate(jsonItem.optString("endTime", null), "HH:mm:ss"));
			}
			// A missing "isAvailable" gives false.
			item.setValidity(jsonItem.optBoolean("isAvailable", false));
		}catch(Exception e){
			// The error is logged, but item is returned as built so far, so later fields may be
			// left unset.
			LogUtils.e(e.getMessage(), e);
		}
		return item;
	}
	
	public static ArrayList<TimeInterval> createTimeIntervalList(JSONArray array){
		ArrayList<TimeInterval> list = null;
		try{
			// Null or empty input returns null, not an empty list.
			if(array == null)
				return null;
			final int count = array.length();
			if(count == 0)
				return null;
			JSONObject tmp = null;
			TimeInterval tmpObject = null;
			list = new ArrayList<TimeInterval>();
			for(int i = 0; i < count; i ++){
				// A non-object element throws, and the catch makes the whole result null.
				tmp = array.getJSONObject(i);
				if(tmp == null){
					continue;
				}
				tmpObject = createTimeInterval(tmp);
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
	
	public static JSONObject createJSONObject(TimeInterval sourceItem){
		JSONObject dstItem = null;
		try{
			dstItem = new JSONObject();
			// Both dates are formatted with the full date-time pattern, so a time read through the
			// "HH:mm:ss" fallback is written back in the full pattern, not the time-only one.
			dstItem.putOpt("startTime", TimeUtil.formatDate(sourceItem.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
			dstItem.put("endTime", TimeUtil.formatDate(sourceItem.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
			dstItem.putOpt("isAvailable", sourceItem.isValid());
		}catch(Exception e){
			e.printStackTrace();
			dstItem = null;
		}
		return dstItem;
	}
	
	public static JSONArray createJSONArray(ArrayList<TimeInterval> sourceList){
		JSONArray array = null;
		try{
			array = new JSONArray();
			JSONObject item = null;
			// A null list fails here and the method returns null. Null entries are skipped.
			for(TimeInterval entry : sourceList){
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
}
