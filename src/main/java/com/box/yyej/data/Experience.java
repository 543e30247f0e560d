/*
 * Holds one work-experience entry (start date, end date, description text) that can belong to a
 * Teacher row through the teacherId foreign column. Instances are built from server JSON by
 * createExperience or createExperienceList, written back to JSON by createJSONObject or
 * createJSONArray, and passed between Android components as a Parcelable. The parcel carries only
 * the two dates and the content, so an unparcelled copy has id 0 and a null teacher. Every
 * converter catches its own exceptions and returns null instead of throwing.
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

/**
 * 描述：工作经历信息
 */
public class Experience implements Parcelable, Cloneable {
	@Id
	private long id;
	@Foreign(column = "teacherId", foreign = "id",isNeedUpdate = false)
	private Teacher teacher;
	Date startDate, endDate;// 工作的起止日期
	String content;// 工作内容

	/**
	 * Reads in the same order writeToParcel writes: start date, end date, content. Changing one
	 * side without the other makes the fields come back shifted or mistyped.
	 */
	public Experience(Parcel in) {
		ClassLoader loader = getClass().getClassLoader();
		setStartDate((Date) in.readValue(loader));
		setEndDate((Date) in.readValue(loader));
		setContent(in.readString());
	}

	public Experience() {

	}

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

	public void setStartDate(Date date) {
		this.startDate = date;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setEndDate(Date date) {
		this.endDate = date;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(startDate);
		dest.writeValue(endDate);
		dest.writeString(content);
	}

	public static final Parcelable.Creator<Experience> CREATOR = new Parcelable.Creator<Experience>() {
		@Override
		public Experience createFromParcel(Parcel in) {
			return new Experience(in);
		}

		@Override
		public Experience[] newArray(int size) {
			return new Experience[size];
		}
	};

	/**
	 * Copies the object field by field, then gives the copy its own Date instances so that
	 * changing a date on one object does not change the other; the teacher reference stays shared.
	 * If cloning throws, the stack trace is printed and null is returned.
	 */
	@Override
	public Experience clone() {
		Experience tmp = null;
		try {
			tmp = (Experience) super.clone();
			if (startDate != null)
				tmp.startDate = (Date) startDate.clone();
			if (endDate != null)
				tmp.endDate = (Date) endDate.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmp;
	}

	/**
	 * Two entries are equal when their content matches (two nulls count as equal) and each date is
	 * either null on both sides or the same instant by compareTo. id and teacher are not compared,
	 * so two rows with different ids can be equal. Any exception during the checks yields false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (super.equals(o)) {
			return true;
		}
		try {
			if (o instanceof Experience) {
				Experience exp = (Experience) o;
				if (!TextUtils.equals(content, exp.getContent())) {
					result = false;
				} else if ((startDate != null && exp.getStartDate() == null)
						|| (startDate == null && exp.getStartDate() != null)) {
					result = false;
				} else if (startDate != null
						&& exp.getStartDate() != null
						&& startDate.compareTo(exp.getStartDate()) != 0) {
					result = false;
				} else if ((endDate != null && exp.getEndDate() == null)
						|| (endDate == null && exp.getEndDate() != null)) {
					result = false;
				} else if (endDate != null && exp.getEndDate() != null
						&& endDate.compareTo(exp.getEndDate()) != 0) {
					result = false;
				}
			} else {
				result = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * A null object throws inside the try and makes the call return null. Missing keys pass null
	 * on to TimeUtil.parseDate and setContent. Dates are expected in yyyy-MM-dd form.
	 */
	public static Experience createExperience(JSONObject object) {
		Experience ex = null;
		try {
			ex = new Experience();
			ex.setStartDate(TimeUtil.parseDate(object.optString("startDate", null), "yyyy-MM-dd"));
			ex.setEndDate(TimeUtil.parseDate(object.optString("endDate", null),"yyyy-MM-dd"));
			ex.setContent(object.optString("content", null));
		} catch (Exception e) {
			e.printStackTrace();
			ex = null;
		}

		return ex;
	}

	/**
	 * Returns null, not an empty list, for a null or zero-length array. If any element is not a
	 * JSON object, getJSONObject throws and the whole result is null. Elements that
	 * createExperience cannot build are skipped, so the result can be shorter than the input.
	 */
	public static ArrayList<Experience> createExperienceList(JSONArray array) {
		ArrayList<Experience> exs = null;
		try {
			if (array != null) {
				int size = array.length();
				if (size != 0) {
					cycleList: {
						exs = new ArrayList<Experience>();
						for (int i = 0; i < size; i++) {
							JSONObject tmp = array.getJSONObject(i);
							if (tmp == null) {
								continue;
							}

							Experience ex = createExperience(tmp);
							if (ex == null) {
								continue;
							}

							exs.add(ex);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			exs = null;
		}
		return exs;
	}

	/**
	 * putOpt leaves out keys whose value is null. Dates are formatted with the same yyyy-MM-dd
	 * pattern createExperience parses. A null ex throws inside the try and the call returns null.
	 */
	public static JSONObject createJSONObject(Experience ex) {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.putOpt("content", ex.getContent());
			obj.putOpt("startDate", TimeUtil.formatDate(ex.getStartDate(),"yyyy-MM-dd"));
			obj.putOpt("endDate", TimeUtil.formatDate(ex.getEndDate(),"yyyy-MM-dd"));
		} catch (Exception e) {
			e.printStackTrace();
			obj = null;
		}
		return obj;
	}

	/**
	 * Null entries in the list are skipped. A null list throws inside the try and makes the result
	 * null.
	 */
	public static JSONArray createJSONArray(ArrayList<Experience> exs) {
		JSONArray array = null;
		try {
			array = new JSONArray();
			for (Experience ex : exs) {
				if (ex == null)
					continue;
				JSONObject obj = createJSONObject(ex);
				array.put(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
			array = null;
		}
		return array;
	}
}
