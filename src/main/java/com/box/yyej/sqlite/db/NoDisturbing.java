/*
 * Holds one do-not-disturb setting (an ID, an availability flag, a feedback string and a list of
 * time intervals) and moves it between three forms: rows of yyej_no_disturbing through xUtils
 * annotations, Parcel data, and JSON objects. The intervals link back to this record through their
 * no_disturbing_id column, and each conversion hands the list to the matching
 * NoDisturbingTimeInterval method. The Parcel and JSON readers assign the ID through setID, so an
 * empty or absent ID becomes a new random UUID.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name="yyej_no_disturbing")
public class NoDisturbing implements Parcelable, Cloneable{

	@Column(column="id")
	@Id
	@NoAutoIncrement
	String ID;
	String feedback;
	boolean isAvailable;
	/**
	 * Filled from interval rows whose no_disturbing_id equals this record's id; the list starts
	 * empty and setTimeIntervals replaces its contents, never the list reference itself.
	 */
	@Finder(targetColumn="no_disturbing_id", valueColumn="id")
	public ArrayList<NoDisturbingTimeInterval> timeIntervals=new ArrayList<NoDisturbingTimeInterval>();
	
	public NoDisturbing(){
		
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them (string, int, string, list);
	 * changing one side without the other shifts every later read. A null ID read back is replaced
	 * with a fresh UUID by setID.
	 */
	public NoDisturbing(Parcel parcel){
		ClassLoader classLoader=getClass().getClassLoader();
		setID(parcel.readString());
		setAvailability(parcel.readInt()==1);
		setFeedback(parcel.readString());
		// readArrayList uses this class loader to locate each element's class and rebuild it
		// through its CREATOR.
		setTimeIntervals(parcel.readArrayList(classLoader));
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeString(ID);
		// The boolean travels as an int, 1 for true and 0 for false, which the Parcel constructor
		// compares against 1.
		out.writeInt(isAvailable?1:0);
		out.writeString(feedback);
		out.writeList(timeIntervals);
	}

	public static final Parcelable.Creator<NoDisturbing> CREATOR =
        new Parcelable.Creator<NoDisturbing>() {
			@Override
			public NoDisturbing createFromParcel(Parcel source) {
				return new NoDisturbing(source);
			}
			@Override
			public NoDisturbing[] newArray(int size) {
				return new NoDisturbing[size];
			}
		};
		
	public void setID(String iD) {
		// A null or empty argument yields a new random UUID, so after this call ID is never empty.
		ID = TextUtils.isEmpty(iD)?UUID.randomUUID().toString():iD;
	}

	public String getID() {
		return ID;
	}

	public void setFeedback(String message) {
		feedback=message;
	}

	public String getFeedBack() {
		return feedback;
	}
	
	public void addTimeInterval(NoDisturbingTimeInterval ti){
		if(ti==null)return;
		timeIntervals.add(ti);
	}
	
	public void setTimeIntervals(ArrayList<NoDisturbingTimeInterval> tis){
		// Null or empty input is ignored and leaves the current intervals in place, so this cannot
		// be used to clear the list.
		if(tis==null||tis.size()==0)return;
		timeIntervals.clear();
		timeIntervals.addAll(tis);
	}
	
	public ArrayList<NoDisturbingTimeInterval> getTimeIntervals(){
		return timeIntervals;
	}
	
	public void setAvailability(boolean isavailable){
		isAvailable=isavailable;
	}
	
	public boolean isAvailable(){
		return isAvailable;
	}
	
	@Override
	public NoDisturbing clone() {
		NoDisturbing object=null;
		try {
			// super.clone copies fields shallowly; the interval list is then rebuilt from cloned
			// elements so the copy can be edited without touching this object's intervals, and
			// null elements are dropped. If super.clone throws, the trace is printed and null is
			// returned.
			object=(NoDisturbing)super.clone();
			if(timeIntervals!=null){
				object.timeIntervals=new ArrayList<NoDisturbingTimeInterval>(timeIntervals.size());
				for(NoDisturbingTimeInterval ti:timeIntervals){
					if(ti!=null){
						object.timeIntervals.add(ti.clone());
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	public static NoDisturbing createNoDisturbing(JSONObject j){
		if(j==null){
			LogUtils.i("the json is empty");
			return null;
		}
		NoDisturbing object=null;
		try {
			object=new NoDisturbing();
			// optString with a null fallback returns null when "id" is absent, and setID then
			// assigns a UUID; a missing or empty interval array parses to null, which
			// setTimeIntervals ignores, leaving an empty list.
			object.setID(j.optString("id",null));
			object.setAvailability(j.optBoolean("isAvailable", false));
			object.setFeedback(j.optString("feedback", null));
			object.setTimeIntervals(NoDisturbingTimeInterval.createTimeIntervalList(j.optJSONArray("timeIntervals")));
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		return object;
    }
    
    public static ArrayList<NoDisturbing> createNoDisturbingList(JSONArray j){
		try {
			if(j!=null){
				int le=j.length();
				// An empty array returns null rather than an empty list, as a null array does; an
				// element that is not a JSON object makes getJSONObject throw, and the whole call
				// then returns null.
				if(le==0)return null;
				ArrayList<NoDisturbing> list=new ArrayList<NoDisturbing>();
				for(int i=0;i<le;i++){
					JSONObject tmp=j.getJSONObject(i);
					if(tmp!=null){
						NoDisturbing tmpObject=NoDisturbing.createNoDisturbing(tmp);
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
    
    public static JSONObject createJSONObject(com.box.yyej.sqlite.db.NoDisturbing nd){
    	try {
			JSONObject jobject=new JSONObject();
			jobject.putOpt("id", nd.getID());
			jobject.putOpt("feedback", nd.getFeedBack());
			// putOpt leaves out null values, so a null ID or feedback produces no key, while
			// isAvailable is always written. A null nd throws inside the try and yields null.
			jobject.put("isAvailable", nd.isAvailable());
			jobject.putOpt("timeIntervals", NoDisturbingTimeInterval.createJSONArray(nd.getTimeIntervals()));
			return jobject;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }
    
    public static JSONArray createJSONArray(ArrayList<com.box.yyej.sqlite.db.NoDisturbing> nds){
    	try {
			JSONArray data=new JSONArray();
			// A null list throws here and the method returns null; null entries are skipped.
			for(com.box.yyej.sqlite.db.NoDisturbing nd:nds){
				if(nd!=null){
					data.put(createJSONObject(nd));
				}
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }
}
