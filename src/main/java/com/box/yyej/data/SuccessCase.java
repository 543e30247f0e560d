/*
 * A SuccessCase is a dated text entry tied to a teacher, persisted through xUtils with its teacher
 * stored as a teacherId foreign key. Only content and date travel through a Parcel or JSON; id and
 * teacher exist only on the database side. JSON dates use the yyyy-MM-dd pattern in both
 * directions, so a round trip keeps the day and drops the time of day.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.box.common.util.TimeUtil;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuccessCase implements Parcelable, Cloneable {
	String content;
	Date date;
	@Id
	private long id;
	
	@Foreign(column="teacherId", foreign="id", isNeedUpdate=false)
	private Teacher teacher;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	public Teacher getTeacher() {
		return teacher;
	}

	public void setTeacher(Teacher teacher) {
		this.teacher = teacher;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id and teacher are not written, so an unparcelled copy has id 0 and a null teacher; the
		// constructor reads content and then date, in this same order.
		dest.writeString(content);
		dest.writeValue(date);
	}

	public static final Creator<SuccessCase> CREATOR = new Creator<SuccessCase>() {

		@Override
		public SuccessCase createFromParcel(Parcel source) {
			return new SuccessCase(source);
		}

		@Override
		public SuccessCase[] newArray(int size) {
			return new SuccessCase[size];
		}
	};

	public SuccessCase(Parcel parcel) {
		ClassLoader cl = getClass().getClassLoader();
		setContent(parcel.readString());
		setDate((Date)parcel.readValue(cl));
	}

	public SuccessCase() {

	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return this.date;
	}

	public void setContent(String content) {
		this.content = content;

	}

	public String getContent() {
		return this.content;
	}

	@Override
	public SuccessCase clone() {
		SuccessCase object = null;
		try {
			// This is a shallow copy: the clone shares the same Date instance, so changing that
			// Date through one object also changes it in the other.
			object = (SuccessCase) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public boolean equals(Object object) {
		boolean result = true;
		// if object equals the one, then return true
		if (super.equals(object))
			return true;
		try {
			if (!(object instanceof SuccessCase)) {
				return false;
			}
			SuccessCase ex = (SuccessCase) object;
			// Only content and date are compared; id and teacher are ignored, so two cases with
			// the same text and date count as equal.
			if (!TextUtils.equals(content, ex.getContent())) {
				return false;
			}
			// Dates match when both are null, or when compareTo finds the same millisecond value.
			if ((date != null && ex.getDate() == null)
					|| (date == null && ex.getDate() != null)) {
				return false;
			} else if (date != null && ex.getDate() != null) {
				if (date.compareTo(ex.getDate()) != 0) {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return result;
	}

	public static SuccessCase createSuccessCase(JSONObject jo) {
		SuccessCase tmp = null;
		try {
			tmp = new SuccessCase();
			tmp.setContent(jo.optString("content", null));
			tmp.setDate(TimeUtil.parseDate(jo.optString("date", null), "yyyy-MM-dd"));
		} catch (Exception e) {
			e.printStackTrace();
			tmp = null;
		}
		return tmp;
	}

	public static ArrayList<SuccessCase> createSuccessCaseList(JSONArray array) {
		try {
			// Null or empty input gives null, and an element that is not a JSON object makes
			// getJSONObject throw, which returns null for the whole array.
			if (array == null || array.length() == 0)
				return null;
			int tmpLength = array.length();
			JSONObject tmp = null;
			SuccessCase tmpObject = null;
			ArrayList<SuccessCase> list = new ArrayList<SuccessCase>();
			for (int i = 0; i < tmpLength; i++) {
				tmp = array.getJSONObject(i);
				if (tmp == null)
					continue;
				tmpObject = SuccessCase.createSuccessCase(tmp);
				if (tmpObject == null)
					continue;
				list.add(tmpObject);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static JSONObject createJSONObject(SuccessCase object) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.putOpt("content", object.getContent());
			json.putOpt("date", TimeUtil.formatDate(object.getDate(), "yyyy-MM-dd"));
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	public static JSONArray createJSONArray(ArrayList<SuccessCase> list) {
		try {
			JSONArray array = new JSONArray();
			// Null elements are skipped; a null list throws inside the try, so the method returns
			// null.
			for (SuccessCase object : list) {
				if (object == null)
					continue;
				array.put(createJSONObject(object));
			}
			return array;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
