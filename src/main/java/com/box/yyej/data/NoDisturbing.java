/*
 * Describes a do-not-disturb setting stored in yyej_no_disturbing: a list of TimeInterval entries,
 * an availability flag and a feedback message, keyed by a supplied string id. createNoDisturbing
 * and createNoDisturbingList read it from server JSON, and createJSONObject and createJSONArray
 * write it back, with the intervals handed to TimeInterval's own converters. The interval list is
 * created together with the object and is refilled in place, so a new instance never has a null
 * list. Parcel writing and reading must keep the order ID, availability, feedback, intervals.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：免打扰信息
 */
@Table(name = "yyej_no_disturbing")
public class NoDisturbing implements Parcelable, Cloneable {

	@Column(column = "id")
	@Id
	@NoAutoIncrement
	String ID;

	/**
	 * This object owns the list. setTimeIntervals copies into it instead of replacing it, and
	 * getTimeIntervals hands out this same list, so a caller that changes the returned list
	 * changes this object.
	 */
	ArrayList<TimeInterval> timeIntervals = new ArrayList<TimeInterval>();
	boolean isAvailable;
	String feedback;// 反馈消息；

	public NoDisturbing(Parcel in) {
		ClassLoader loader = getClass().getClassLoader();
		setID(in.readString());
		// The flag travels as an int because writeToParcel uses writeInt. 1 means available and
		// any other value means not available.
		setAvailability(in.readInt() == 1 ? true : false);
		setFeedback(in.readString());
		// readArrayList rebuilds the intervals with this class's loader. An empty parcelled list
		// leaves the default empty list, because setTimeIntervals ignores empty input.
		setTimeIntervals(in.readArrayList(loader));
	}

	public NoDisturbing() {

	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		dest.writeInt(isAvailable ? 1 : 0);
		dest.writeString(feedback);
		dest.writeList(timeIntervals);
	}

	public static final Parcelable.Creator<NoDisturbing> CREATOR = new Parcelable.Creator<NoDisturbing>() {
		public NoDisturbing createFromParcel(Parcel in) {
			return new NoDisturbing(in);
		}

		public NoDisturbing[] newArray(int size) {
			return new NoDisturbing[size];
		}
	};

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getID() {
		return ID;
	}

	public void setFeedback(String content) {
		this.feedback = content;
	}

	public String getFeedBack() {
		return feedback;
	}

	public void addTimeInterval(TimeInterval interval) {
		if (interval == null) {
			return;
		}
		timeIntervals.add(interval);
	}

	/**
	 * Null or empty input is ignored, so this method cannot clear the list. Passing [a, b] when
	 * the list holds [c] leaves exactly [a, b].
	 */
	public void setTimeIntervals(ArrayList<TimeInterval> intervals) {
		if (intervals == null || intervals.size() == 0) {
			return;
		}
		timeIntervals.clear();
		timeIntervals.addAll(intervals);
	}

	public ArrayList<TimeInterval> getTimeIntervals() {
		return timeIntervals;
	}

	public void setAvailability(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	public boolean isAvailable() {
		return isAvailable;
	}

	/**
	 * ID, flag and feedback are copied shallowly, and the copy gets a new list of cloned
	 * intervals. If cloning throws, the stack trace is printed and null is returned.
	 */
	public NoDisturbing clone() {
		NoDisturbing tmp = null;
		try {
			tmp = (NoDisturbing) super.clone();
			// The list is rebuilt with each interval cloned, and null entries are dropped.
			if (timeIntervals != null) {
				tmp.timeIntervals = new ArrayList<TimeInterval>(timeIntervals.size());
				for (TimeInterval e : timeIntervals) {
					if (e == null) {
						continue;
					}
					tmp.timeIntervals.add(e.clone());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmp;
	}

	/**
	 * isAvailable defaults to false when the key is missing. If
	 * TimeInterval.createTimeIntervalList returns null or an empty list, the default empty list
	 * stays in place. A null object throws inside the try and makes the call return null.
	 */
	public static NoDisturbing createNoDisturbing(JSONObject object) {
		NoDisturbing ND = null;
		try {
			ND = new NoDisturbing();
			ND.setID(object.optString("id", null));
			ND.setAvailability(object.optBoolean("isAvailable", false));
			ND.setFeedback(object.optString("feedback", null));
			JSONArray array = object.optJSONArray("timeIntervals");
			ND.setTimeIntervals(TimeInterval.createTimeIntervalList(array));
		} catch (Exception e) {
			ND = null;
			e.printStackTrace();
		}

		return ND;
	}

	/**
	 * A null or zero-length array returns null rather than an empty list. An element that is not a
	 * JSON object makes the whole result null. Entries that createNoDisturbing rejects are
	 * skipped.
	 */
	public static ArrayList<NoDisturbing> createNoDisturbingList(JSONArray array) {
		ArrayList<NoDisturbing> NDs = null;
		try {
			if (array != null) {
				int size = array.length();
				if (size != 0) {
					cycleList: {
						NDs = new ArrayList<NoDisturbing>();
						for (int i = 0; i < size; i++) {
							JSONObject obj = array.getJSONObject(i);
							if (obj == null) {
								continue;
							}

							NoDisturbing tmp = createNoDisturbing(obj);
							if (tmp == null) {
								continue;
							}

							NDs.add(tmp);
						}
					}

				}
			}

		} catch (Exception e) {
			NDs = null;
			e.printStackTrace();
		}

		return NDs;
	}

	public static JSONObject createJSONObject(NoDisturbing ND) {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.putOpt("id", ND.getID());
			obj.putOpt("feedback", ND.getFeedBack());
			// put is used here instead of putOpt because a boolean is never null, so isAvailable
			// is always written. id, feedback and timeIntervals are left out when they are null.
			obj.put("isAvailable", ND.isAvailable());
			obj.putOpt("timeIntervals", TimeInterval.createJSONArray(ND.getTimeIntervals()));
		} catch (Exception e) {
			e.printStackTrace();
			obj = null;
		}

		return obj;
	}

	/**
	 * Null entries are skipped. A null list throws inside the try and makes the result null.
	 */
	public static JSONArray createJSONArray(ArrayList<NoDisturbing> NDs) {
		JSONArray array = null;
		try {
			array = new JSONArray();
			for (NoDisturbing ND : NDs) {
				if (ND == null) {
					continue;
				}

				JSONObject obj = createJSONObject(ND);
				array.put(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
			array = null;
		}

		return array;
	}
}
