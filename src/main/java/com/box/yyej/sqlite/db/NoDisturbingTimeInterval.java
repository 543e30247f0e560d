/*
 * Holds one do-not-disturb time span (start and end dates plus a validity flag) belonging to a
 * NoDisturbing record, and converts it between rows of yyej_disturb_time_interval, Parcel data and
 * JSON. The parent field is the foreign key to the owning record's id through no_disturbing_id.
 * Only the start, end and flag travel through Parcel and JSON; neither path sets the ID or the
 * parent, so an instance built that way has a null ID until setID is called.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name="yyej_disturb_time_interval")
public class NoDisturbingTimeInterval implements Parcelable, Cloneable{
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		// writeValue tags each Date with its type so a null Date also round-trips; the Parcel
		// constructor must read the same three values in the same order.
		out.writeValue(startTime);
		out.writeValue(endTime);
		out.writeInt(isValid?1:0);
	}
	
	public NoDisturbingTimeInterval(Parcel parcel){
		ClassLoader classLoader=getClass().getClassLoader();
		// The casts depend on writeToParcel having written a Date or null at each of these
		// positions.
		setStartTime((Date)parcel.readValue(classLoader));
		setEndTime((Date)parcel.readValue(classLoader));
		setValidity(parcel.readInt()==1);
	}

	public static final Parcelable.Creator<NoDisturbingTimeInterval> CREATOR =
        new Parcelable.Creator<NoDisturbingTimeInterval>() {
			@Override
			public NoDisturbingTimeInterval createFromParcel(Parcel source) {
				return new NoDisturbingTimeInterval(source);
			}
			@Override
			public NoDisturbingTimeInterval[] newArray(int size) {
				return new NoDisturbingTimeInterval[size];
			}
		};
	
	@Column(column="id")
	@Id
	@NoAutoIncrement
	String ID;
	/**
	 * Set from the no_disturbing_id column; it is not parceled, not written to JSON, and clone
	 * copies only the reference.
	 */
	@Foreign(foreign="id", column="no_disturbing_id")
	public com.box.yyej.sqlite.db.NoDisturbing parent;
	Date startTime;
	Date endTime;
	boolean isValid;
	
	public NoDisturbingTimeInterval(){
		
	}
	
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		// Null or empty input is replaced with a fresh random UUID, so this setter never leaves
		// the ID empty.
		if(TextUtils.isEmpty(iD)){
			ID=UUID.randomUUID().toString();
		} else {
			ID = iD;
		}
	}

	public void setStartTime(Date time){
		startTime=time;
	}
	
	public Date getStartTime(){
		return startTime;
	}
	
	public void setEndTime(Date time){
		endTime=time;
	}
	
	public Date getEndTime(){
		return endTime;
	}
	
	public void setValidity(boolean isavailable){
		isValid=isavailable;
	}
	
	public boolean isValid(){
		return isValid;
	}
	
	@Override
	public NoDisturbingTimeInterval clone() {
		NoDisturbingTimeInterval object=null;
		try {
			// super.clone copies the fields, then each non-null Date is cloned because Date is
			// mutable; ID, flag and the parent reference are shared with the source, so an
			// interval cloned inside NoDisturbing.clone still points at the original parent. If
			// super.clone throws, null is returned.
			object=(NoDisturbingTimeInterval)super.clone();
			if(startTime!=null){
				object.startTime=(Date)startTime.clone();
			}
			if(endTime!=null){
				object.endTime=(Date)endTime.clone();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	public static NoDisturbingTimeInterval createTimeInterval(JSONObject j){
		if(j==null){
			LogUtils.i("the json is empty");
			return null;
		}
		NoDisturbingTimeInterval object=null;
		try {
			object=new NoDisturbingTimeInterval();
			// Both timestamps are parsed with the same yyyy-MM-dd HH:mm:ss pattern that
			// createJSONObject writes, keeping the two directions symmetric.
			object.setStartTime(TimeUtil.parseDate(j.optString("startTime",null),"yyyy-MM-dd HH:mm:ss"));
			object.setEndTime(TimeUtil.parseDate(j.optString("endTime", null),"yyyy-MM-dd HH:mm:ss"));
			// The JSON key isAvailable feeds isValid, and createJSONObject writes it back under
			// the same key; a missing key gives false.
			object.setValidity(j.optBoolean("isAvailable", false));
		} catch (Exception e) {
			// A failure is logged and the partly filled interval is returned rather than null.
			LogUtils.e(e.getMessage(), e);
		}
		return object;
    }
    
    public static ArrayList<com.box.yyej.sqlite.db.NoDisturbingTimeInterval> createTimeIntervalList(JSONArray j){
		try {
			if(j!=null){
				int le=j.length();
				// An empty array returns null, not an empty list, and
				// NoDisturbing.setTimeIntervals treats that null as keeping its current intervals.
				// A non-object element makes getJSONObject throw and the whole result becomes
				// null.
				if(le==0)return null;
				ArrayList<com.box.yyej.sqlite.db.NoDisturbingTimeInterval> list=new ArrayList<com.box.yyej.sqlite.db.NoDisturbingTimeInterval>();
				for(int i=0;i<le;i++){
					JSONObject tmp=j.getJSONObject(i);
					if(tmp!=null){
						com.box.yyej.sqlite.db.NoDisturbingTimeInterval tmpObject=NoDisturbingTimeInterval.createTimeInterval(tmp);
						if(tmpObject!=null){
							list.add(tmpObject);
						}
					}
				}
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }
    
    public static JSONObject createJSONObject(com.box.yyej.sqlite.db.NoDisturbingTimeInterval ti){
    	try {
			JSONObject jobject=new JSONObject();
			jobject.putOpt("startTime",TimeUtil.formatDate(ti.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
			jobject.put("endTime", TimeUtil.formatDate(ti.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
			// isValid is written under the isAvailable key to match createTimeInterval; a null ti
			// throws inside the try and yields null.
			jobject.putOpt("isAvailable", ti.isValid());
			return jobject;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }
    
    public static JSONArray createJSONArray(ArrayList<com.box.yyej.sqlite.db.NoDisturbingTimeInterval> tis){
    	try {
			JSONArray data=new JSONArray();
			// A null list throws here and null is returned; null entries are skipped.
			for(com.box.yyej.sqlite.db.NoDisturbingTimeInterval ti:tis){
				if(ti!=null){
					data.put(createJSONObject(ti));
				}
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }
}
