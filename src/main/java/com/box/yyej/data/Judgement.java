/*
 * Holds one rating left by a Person in the yyej_judgement table: an ability score, a service
 * score, a remark and a time, keyed by a string id that is supplied rather than generated.
 * createJudgement and createJudgementList read it from server JSON, createJSONObject and
 * createJSONArray write it back, and the Parcelable methods move it between components. The JSON
 * names differ from the field names: skillScore maps to abilityScore, attitudeScore to
 * serviceScore, content to remark, and person to judger.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.common.util.TimeUtil;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_judgement")
public class Judgement implements Parcelable {
	@Column(column = "id")
	@Id
	@NoAutoIncrement
	String ID;
	@Foreign(column = "judgerId", foreign = "id")
	Person judger;
	Date time;
	int abilityScore, serviceScore;
	String remark;

	/**
	 * Must read in exactly the order writeToParcel writes: ID, judger, time, ability score,
	 * service score, remark. The judger and time go through readValue with this class's loader,
	 * which the parcel uses to rebuild the nested objects.
	 */
	public Judgement(Parcel in) {
		ClassLoader loader = getClass().getClassLoader();
		setID(in.readString());
		setJudger((Person) in.readValue(loader));
		setTime((Date) in.readValue(loader));
		setAbilityScore(in.readInt());
		setServiceSocre(in.readInt());
		setRemark(in.readString());
	}

	public Judgement() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		dest.writeValue(judger);
		dest.writeValue(time);
		dest.writeInt(abilityScore);
		dest.writeInt(serviceScore);
		dest.writeString(remark);
	}

	public static final Parcelable.Creator<Judgement> CREATOR = new Parcelable.Creator<Judgement>() {
		@Override
		public Judgement createFromParcel(Parcel in) {
			return new Judgement(in);
		}

		@Override
		public Judgement[] newArray(int size) {
			return new Judgement[size];
		}
	};

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getID() {
		return ID;
	}

	public void setJudger(Person judger) {
		this.judger = judger;
	}

	public Person getJudger() {
		return judger;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Date getTime() {
		return time;
	}

	public void setAbilityScore(int socre) {
		this.abilityScore = socre;
	}

	public int getAbilityScore() {
		return abilityScore;
	}

	public void setServiceSocre(int score) {
		this.serviceScore = score;
	}

	public int getServiceScore() {
		return serviceScore;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * The judger is converted by Person.createJSONObject and stored under person. putOpt drops any
	 * value that is null. The time is written under createTime with pattern yyyy-MM-dd HH:mm. Any
	 * exception, including one from a null judgement, makes the call return null.
	 */
	public static JSONObject createJSONObject(Judgement judgement) {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.putOpt("id", judgement.getID());
			JSONObject tmp = Person.createJSONObject(judgement.getJudger());
			object.putOpt("person", tmp);
			object.putOpt("skillScore", judgement.getAbilityScore());
			object.putOpt("attitudeScore", judgement.getServiceScore());
			object.putOpt("content", judgement.getRemark());
			object.putOpt("createTime",
					TimeUtil.formatDate(judgement.getTime(), "yyyy-MM-dd HH:mm"));
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}

	/**
	 * Null entries are skipped. A null list throws inside the try and makes the result null.
	 */
	public static JSONArray createJSONArray(ArrayList<Judgement> objects) {
		JSONArray array = null;
		try {
			array = new JSONArray();
			for (Judgement judgement : objects) {
				if (judgement == null)
					continue;
				array.put(createJSONObject(judgement));
			}
		} catch (Exception e) {
			e.printStackTrace();
			array = null;
		}
		return array;
	}

	/**
	 * Missing scores default to 0. The time is parsed from the time key with pattern yyyy-MM-dd
	 * HH:mm. No judger is read from the JSON, so it stays null on the result.
	 */
	public static Judgement createJudgement(JSONObject object) {
		if (object == null) {
			LogUtils.d("The imageResource is null！");
			return null;
		}
		Judgement j = null;
		try {
			j = new Judgement();
			j.setID(object.optString("id", null));
			j.setAbilityScore(object.optInt("skillScore", 0));
			j.setServiceSocre(object.optInt("attitudeScore", 0));
			j.setTime(TimeUtil
					.parseDate(object.optString("time", null),
							"yyyy-MM-dd HH:mm"));
			j.setRemark(object.optString("content", null));
		} catch (Exception e) {
			e.printStackTrace();
			j = null;
		}
		return j;
	}

	/**
	 * A null or zero-length array returns null rather than an empty list. An element that is not a
	 * JSON object makes getJSONObject throw, so the whole result is null. Entries that
	 * createJudgement rejects are skipped.
	 */
	public static ArrayList<Judgement> createJudgementList(JSONArray array) {
		ArrayList<Judgement> list = null;
		try {
			if (array != null) {
				int size = array.length();
				if (size != 0) {
					cycleList: {
						list = new ArrayList<Judgement>();
						for (int i = 0; i < size; i++) {
							JSONObject tmp = array.getJSONObject(i);
							if (tmp == null) {
								continue;
							}

							Judgement object = createJudgement(tmp);
							if (object == null) {
								continue;
							}

							list.add(object);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
}
