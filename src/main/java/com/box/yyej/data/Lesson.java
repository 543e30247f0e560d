/*
 * Represents one scheduled lesson in a sequence: its number, date and start/end times, a lesson
 * status and a homework status, links to the previous and next lesson by ID and date, and up to
 * four homework strings. It persists through xUtils to yyej_lesson and moves between components as
 * a Parcelable. Static factories turn it to and from org.json objects and arrays, using TimeUtil
 * with fixed patterns for the dates. Setters for the two statuses reject out-of-range values and
 * report this through a boolean. clone deep-copies the mutable Date fields so a copy can be edited
 * independently.
 */
package com.box.yyej.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.R;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.solderex.library.utils.TimeUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_lesson")
public class Lesson implements Parcelable, Cloneable {

	// 第i课：状态
	public static final byte STATUS_SIGNED = -1; // 没签字
	public static final byte STATUS_IDLE = 0; // 初始化行程的状态
	public static final byte STATUS_UNTAKE = 1; // 已经选课，没有支付
	public static final byte STATUS_OVER = 2; // 上课完成，也结了课时费
	public static final byte STATUS_PAID = 3; // 课时费已结
	public static final byte STATUS_DROP = 4; // 退课状态

	/**
	 * Exclusive upper bound checked by setStatus. Together with the lower bound STATUS_IDLE, it
	 * limits accepted values to 0 through 4, so STATUS_SIGNED (-1) cannot be set through
	 * setStatus.
	 */
	public static final byte STATUS_MAX = 5;

	// 作业：状态
	public static final byte WORK_STATUS_UN_ARRANGE = 0;
	public static final byte WORK_STATUS_ARRANGE = 1;

	/**
	 * Exclusive upper bound for setWorkStatus, so only 0 and 1 are accepted.
	 */
	public static final byte WORK_STATUS_MAX = 2;
	// 第i课：id
	@Id
	@Column(column = "id")
	@NoAutoIncrement
	protected String ID;

	// 第i课：标题，为空时使用默认标题
	protected String title;
	// 第i课：顺序号
	protected int number;
	// 第i课：上课日期，
	protected Date date;
	// 第i课：上课起始时分
	protected Date startTime;
	// 第i课：结束时分
	protected Date endTime;
	// 第i课：状态
	protected byte status;
	// 第i课：前一课的id
	protected String preId;
	// 第i课：后一课的id
	protected String nextId;
	// 第i课：前一课的日期
	protected Date preDate;

	// 第i课：后一课的日期
	protected Date nextDate;
	// 第i课：作业状态
	protected byte workStatus;

	// 第i课：作业状态值
	protected int hwStatus;
	// 作业暂时限定4个
	private String homework0;
	private String homework1;
	private String homework2;
	private String homework3;
	/**
	 * Public and untouched by the parcel and JSON code, so a Lesson rebuilt from either starts
	 * with 0 here. clone does copy it.
	 */
	public long lessonTag;


	public Lesson() {

	}

	public Lesson(String ID) {
		this.ID = ID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	// write your object's data to the passed-in Parcel
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Dates go through writeValue, which stores the Serializable Date and also accepts null.
		// The read side must follow this exact order, including preDate and nextDate coming before
		// preId and nextId.
		out.writeString(ID);
		out.writeString(title);
		out.writeInt(number);
		out.writeValue(date);
		out.writeValue(startTime);
		out.writeValue(endTime);
		out.writeByte(status);
		out.writeValue(preDate);
		out.writeValue(nextDate);
		out.writeString(preId);
		out.writeString(nextId);
		out.writeByte(workStatus);
		out.writeInt(hwStatus);
		out.writeString(homework0);
		out.writeString(homework1);
		out.writeString(homework2);
		out.writeString(homework3);
	}

	public Lesson(Parcel in) {
		// readValue needs a class loader to rebuild the Date objects written by writeValue.
		ClassLoader loader = getClass().getClassLoader();

		setID(in.readString());
		setTitle(in.readString());
		setNumber(in.readInt());
		setDate((Date) in.readValue(loader));
		setStartTime((Date) in.readValue(loader));
		setEndTime((Date) in.readValue(loader));
		setStatus(in.readByte());
		setPreDate((Date) in.readValue(loader));
		setNextDate((Date) in.readValue(loader));
		setPreId(in.readString());
		setNextId(in.readString());
		setWorkStatus(in.readByte());
		setHwStatus(in.readInt());
		setHomework0(in.readString());
		setHomework1(in.readString());
		setHomework2(in.readString());
		setHomework3(in.readString());

	}

	public static final Parcelable.Creator<Lesson> CREATOR = new Parcelable.Creator<Lesson>() {
		@Override
		public Lesson createFromParcel(Parcel in) {
			return new Lesson(in);
		}

		@Override
		public Lesson[] newArray(int size) {
			return new Lesson[size];
		}
	};

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getID() {
		return ID;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the stored title when there is one; otherwise it fills the resource pattern with
	 * teacherName as argument 0, courseType as argument 1 and the lesson number as argument 2.
	 */
	public String getTitleWithDefaultStr(Context context, String teacherName,
			String courseType) {
		String temp = null;
		if (title == null) {
			int arrangeNum = getNumber();
			String lessonTip = context.getResources().getString(
					R.string.text_lesson_title);
			// For example, with number 3, argument {2} becomes "3". MessageFormat applies locale
			// number formatting, so 1200 would appear as "1,200" in an English locale.
			temp = MessageFormat.format(lessonTip, teacherName, courseType,
					arrangeNum);
		} else {
			temp = title;
		}

		return temp;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	public void setStartTime(Date time) {
		this.startTime = time;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setEndTime(Date time) {
		this.endTime = time;
	}

	public Date getEndTime() {
		return endTime;
	}

	/**
	 * An out-of-range value leaves the current status unchanged and returns false. For example, a
	 * new Lesson given -1 keeps status 0.
	 */
	public boolean setStatus(byte status) {
		boolean result = false;
		if (status >= STATUS_IDLE && status < STATUS_MAX) {
			this.status = status;
			result = true;
		}
		return result;
	}

	public byte getStatus() {
		return status;
	}

	public void setPreDate(Date preDate) {
		this.preDate = preDate;
	}

	public Date getPreDate() {
		return preDate;
	}

	public void setNextDate(Date nextDate) {
		this.nextDate = nextDate;
	}

	public Date getNextDate() {
		return nextDate;
	}

	public String getPreId() {
		return preId;
	}

	public void setPreId(String preId) {
		this.preId = preId;
	}

	public String getNextId() {
		return nextId;
	}

	public void setNextId(String nextId) {
		this.nextId = nextId;
	}

	public byte getWorkStatus() {
		return workStatus;
	}

	/**
	 * Same contract as setStatus: a value outside 0..1 is ignored and false is returned.
	 */
	public boolean setWorkStatus(byte workStatus) {
		boolean result = false;
		if (workStatus >= WORK_STATUS_UN_ARRANGE
				&& workStatus < WORK_STATUS_MAX) {
			this.workStatus = workStatus;
			result = true;
		}
		return result;
	}

	public int getHwStatus() {
		return hwStatus;
	}

	public void setHwStatus(int hwStatus) {
		this.hwStatus = hwStatus;
	}

	public String getHomework0() {
		return homework0;
	}

	public void setHomework0(String homework0) {
		this.homework0 = homework0;
	}

	public String getHomework1() {
		return homework1;
	}

	public void setHomework1(String homework1) {
		this.homework1 = homework1;
	}

	public String getHomework2() {
		return homework2;
	}

	public void setHomework2(String homework2) {
		this.homework2 = homework2;
	}

	public String getHomework3() {
		return homework3;
	}

	public void setHomework3(String homework3) {
		this.homework3 = homework3;
	}

	@Override
	public Lesson clone() {
		Lesson object = null;
		try {
			// super.clone copies references, and Date is mutable, so each non-null Date is cloned
			// to keep edits on the copy from changing this lesson. Strings and primitives are
			// shared safely as they are.
			object = (Lesson) super.clone();
			if (date != null)
				object.date = (Date) date.clone();
			if (startTime != null)
				object.startTime = (Date) startTime.clone();
			if (endTime != null)
				object.endTime = (Date) endTime.clone();
			if (nextDate != null)
				object.nextDate = (Date) nextDate.clone();
			if (preDate != null)
				object.preDate = (Date) preDate.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return object;
	}

	/**
	 * A null object throws at the first optString and returns null. Missing keys give null strings
	 * and 0 numbers; the dates are parsed with TimeUtil using the patterns shown.
	 */
	public static Lesson createLesson(JSONObject jo) {
		Lesson lesson = null;
		try {
			lesson = new Lesson();

			lesson.setID(jo.optString("id", null));
			lesson.setTitle(jo.optString("title", null));
			lesson.setNumber(jo.optInt("number", 0));

			lesson.setHwStatus(jo.optInt("hwStatus", 0));
			lesson.setDate(TimeUtil.parseDate(jo.optString("date", null), "yyyy-MM-dd"));
			lesson.setStartTime(TimeUtil.parseDate(jo.optString("startTime", null), "yyyy-MM-dd HH:mm"));
			lesson.setEndTime(TimeUtil.parseDate(jo.optString("endTime", null), "yyyy-MM-dd HH:mm"));
			// The int is narrowed to a byte before the range check, so 258 becomes 2 and is
			// accepted, while 300 becomes 44 and is rejected, leaving status at 0.
			lesson.setStatus((byte) jo.optInt("status", 0));
			lesson.setPreDate(TimeUtil.parseDate(jo.optString("preDate", null), "yyyy-MM-dd"));
			lesson.setNextDate(TimeUtil.parseDate(jo.optString("nextDate", null), "yyyy-MM-dd"));
			lesson.setPreId(jo.optString("preId", null));
			lesson.setNextId(jo.optString("nextId", null));
			lesson.setWorkStatus((byte) jo.optInt("hwStatus", 0));
			// optString without a fallback returns an empty string when the key is absent, so
			// missing homework fields become "" rather than null, unlike the other string fields.
			lesson.setHomework0(jo.optString("homework0"));
			lesson.setHomework1(jo.optString("homework1"));
			lesson.setHomework2(jo.optString("homework2"));
			lesson.setHomework3(jo.optString("homework3"));
		} catch (Exception e) {
			e.printStackTrace();
			lesson = null;
		}

		return lesson;
	}

	/**
	 * Like the image list factory: a null or empty array gives null, and an element that is not an
	 * object throws, so the catch discards the whole list.
	 */
	public static ArrayList<Lesson> createLessonList(JSONArray ja) {
		ArrayList<Lesson> list = null;
		try {
			if (ja != null) {
				int count = ja.length();

				if (count != 0) {
					list = new ArrayList<Lesson>();
					for (int i = 0; i < count; i++) {
						JSONObject tmp = ja.getJSONObject(i);
						if (tmp != null) {
							Lesson tmpObject = createLesson(tmp);
							if (tmpObject != null)
								list.add(tmpObject);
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

	/**
	 * putOpt omits null values, so a lesson without a title or preId produces no such key. The
	 * start and end times are written with seconds, while the three dates are written as day only.
	 */
	public static JSONObject createJSONObject(Lesson lesson) {
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			jo.putOpt("id", lesson.getID());
			jo.putOpt("title", lesson.getTitle());
			jo.putOpt("number", lesson.getNumber());

			jo.putOpt("preDate", TimeUtil.formatDate(lesson.getPreDate(), "yyyy-MM-dd"));
			jo.putOpt("nextDate", TimeUtil.formatDate(lesson.getNextDate(), "yyyy-MM-dd"));
			jo.putOpt("date", TimeUtil.formatDate(lesson.getDate(), "yyyy-MM-dd"));
			jo.putOpt("startTime", TimeUtil.formatDate(lesson.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
			jo.putOpt("endTime", TimeUtil.formatDate(lesson.getEndTime(), "yyyy-MM-dd HH:mm:ss"));

			jo.putOpt("status", lesson.getStatus());

			jo.putOpt("hwStatus", lesson.getHwStatus());
			jo.putOpt("preId", lesson.getPreId());
			jo.putOpt("nextId", lesson.getNextId());

			jo.putOpt("workStatus", lesson.getWorkStatus());

			jo.putOpt("homework0", lesson.getHomework0());
			jo.putOpt("homework1", lesson.getHomework1());
			jo.putOpt("homework2", lesson.getHomework2());
			jo.putOpt("homework3", lesson.getHomework3());
		} catch (Exception e) {
			e.printStackTrace();
			jo = null;
		}
		return jo;
	}

	/**
	 * Skips null lessons. A null list throws inside the try and returns null instead of an empty
	 * array.
	 */
	public static JSONArray createJSONArray(ArrayList<Lesson> lessonList) {
		JSONArray ja = null;
		try {
			ja = new JSONArray();

			for (Lesson lesson : lessonList) {
				if (lesson == null)
					continue;
				ja.put(createJSONObject(lesson));
			}

		} catch (Exception e) {
			e.printStackTrace();
			ja = null;
		}
		return ja;
	}
}
