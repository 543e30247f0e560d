/*
 * Judgement is a database row for the "yyej_judgement" table that can also be passed in a Parcel
 * and converted to and from JSON. createJudgement and createJudgementList read server objects, and
 * createJSONObject and createJSONArray write them back. The two directions use different keys for
 * the time ("time" when reading, "createTime" when writing), and only the writer sends level and
 * id alongside the scores.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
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

@Table(name = "yyej_judgement")
public class Judgement implements Parcelable,Cloneable{
	/**
	 * The LEVEL constants are not checked by setLevel, so any int can be stored.
	 */
	public static final int LEVEL_GOOD=0,LEVEL_MIDDLE=1,LEVEL_BAD=2;
	@Id
	@NoAutoIncrement
	@Column(column = "id")
	String ID;
	Date time;
	int abilityScore;
	int serviceScore;
	String remark;
	int level;
	String judgementName;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		// A Date is written with writeValue, so reading it back needs a class loader and a cast,
		// as in the constructor.
		dest.writeValue(time);
		dest.writeInt(abilityScore);
		dest.writeInt(serviceScore);
		dest.writeString(remark);
		// judgementName comes before level here, and the constructor reads them in that same
		// order.
		dest.writeString(judgementName);
		dest.writeInt(level);
	}

	public static final Creator<Judgement> CREATOR = new Creator<Judgement>() {
		@Override
		public Judgement createFromParcel(Parcel source) {
			return new Judgement(source);
		}

		@Override
		public Judgement[] newArray(int size) {
			return new Judgement[size];
		}
	};
	public Judgement(Parcel parcel){
		ClassLoader cl = getClass().getClassLoader();
		setID(parcel.readString());
		// readValue returns null if null was written, so time can be null after unparcelling.
		setTime((Date)parcel.readValue(cl));
		setAbilityScore(parcel.readInt());
		setServiceSocre(parcel.readInt());
		setRemark(parcel.readString());
		setJudgementName(parcel.readString());
		setLevel(parcel.readInt());
	}
	public Judgement(){}
	public void setID(String ID){
		this.ID = TextUtils.isEmpty(ID)?UUID.randomUUID().toString():ID;
	}
	public String getID(){
		return ID;
	}
	public void setTime(Date date){
		this.time = date;
	}
	public Date getTime(){
		return time;
	}
	
	public void setAbilityScore(int socre){
		this.abilityScore = socre;
	}
	public int getAbilityScore(){
		return abilityScore;
	}
	public void setServiceSocre(int score){
		this.serviceScore = score;
	}
	public int getServiceScore(){
		return serviceScore;
	}
	public void setRemark(String remark){
		this.remark = remark;
	}
	public String getRemark(){
		return remark;
	}
	/**
	 * @return the judgementName
	 */
	public String getJudgementName() {
		return judgementName;
	}
	/**
	 * @param judgementName the judgementName to set
	 */
	public void setJudgementName(String judgementName) {
		this.judgementName = judgementName;
	}
	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}
	/**
	 * @param level the level to set
	 */
	public void setLevel(int level) {
		this.level = level;
	}
	
	@Override
	protected Judgement clone() throws CloneNotSupportedException {
		Judgement object = null;
		try {
			object =(Judgement) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	/**
	 * putOpt skips null values, so a null remark or id leaves its key out. Any exception yields
	 * null.
	 */
	public static JSONObject createJSONObject(Judgement object) {
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			jo.putOpt("id", object.getID());
			jo.putOpt("skillScore", object.getAbilityScore());
			jo.putOpt("attitudeScore", object.getServiceScore());
			jo.putOpt("content", object.getRemark());
			jo.putOpt("createTime", TimeUtil.formatDate(object.getTime(),"yyyy-MM-dd HH:mm"));
			jo.putOpt("level", object.getLevel());
		} catch (Exception e) {
			e.printStackTrace();
			jo = null;
		}
		return jo;
	}
	
	/**
	 * A null list throws inside the try and returns null. Null entries are skipped, but an entry
	 * whose conversion failed adds a null value to the array.
	 */
	public static JSONArray createJSONArray(ArrayList<Judgement> list) {
		JSONArray array = null;
		try {
			array = new JSONArray();
			for (Judgement object : list) {
				if (object != null) {
					array.put(Judgement.createJSONObject(object));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			array = null;
		}
		return array;
	}
	
	public static Judgement createJudgement(JSONObject jo){
		Judgement object = null;
		if (jo == null) {
			LogUtils.i("the json is empty");
		} else {
			object = null;
			try {
				object = new Judgement();
				object.setID(jo.optString("id", null));
				object.setAbilityScore(jo.optInt("skillScore", 0));
				object.setServiceSocre(jo.optInt("attitudeScore", 0));
				// The time string is parsed with the same "yyyy-MM-dd HH:mm" pattern that
				// createJSONObject formats with.
				object.setTime(TimeUtil.parseDate(jo.optString("time", null),"yyyy-MM-dd HH:mm"));
				object.setRemark(jo.optString("content", null));
				JSONObject js = jo.optJSONObject("person");
				if (js != null) {
					object.setJudgementName(js.optString("name", null));
					// The real name replaces the display name either when the name is empty or
					// when realNameOpen is true. For example, name "x" with realNameOpen false
					// keeps "x", while an empty name falls back to realName even if that is null.
					if (TextUtils.isEmpty(object.getJudgementName())||js.optBoolean("realNameOpen", false))
						object.setJudgementName(js.optString("realName", null));
				}
				object.setLevel(jo.optInt("level", 0));
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		// A partly filled object is still returned if an exception was caught midway.
		return object;
	}
	
	/**
	 * Returns null for a null or empty array, or when any element is not a JSON object.
	 */
	public static ArrayList<Judgement> createJudgementList(JSONArray array) {
		try {
			if (array == null || array.length() == 0) {
				return null;
			}
			int length = array.length();
			ArrayList<Judgement> list = new ArrayList<Judgement>();
			Judgement tmpObject;
			JSONObject tmp;
			for (int i = 0; i < length; i++) {
				tmp = array.getJSONObject(i);
				if (tmp == null) {
					continue;
				}
				tmpObject = Judgement.createJudgement(tmp);
				if (tmpObject == null) {
					continue;
				}
				list.add(tmpObject);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
