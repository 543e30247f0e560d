/*
 * Extends Lesson with the course package a lesson belongs to: package ID, subject, the other
 * party, site, lesson count, package dates and order ID. Its Parcel data is appended after
 * Lesson's own, so writeToParcel calls super first and the Parcel constructor reads in the same
 * order after super(parcel). createRichLesson fills the Lesson fields from flat JSON keys. Only
 * when a nested lessonTable object is present does it copy package fields from
 * LessonTable.createLessonTable, and its type argument decides whether the teacher or the student
 * becomes the target.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.sqlite.db.Person;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.Teacher;
import com.solderex.library.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class RichLesson extends Lesson {
	/**
	 * Passed to createRichLesson: TYPE_STUDENT makes the teacher the target, and any other value,
	 * TYPE_TEACHER included, makes the student the target.
	 */
	public static final byte TYPE_STUDENT = 0;
	public static final byte TYPE_TEACHER = 1;

	int lessonCount; // 课程包内总课时

	String lessonTable; // 所属课程包

	Subject subject; // 课程包科目名称

	Person target; // 课程包对方（老师或学生）

	Site address; // 上课地点名称

	Date courseStartDate; // 课程包开始日期

	Date courseEndDate; // 课程包结束日期

	String order;// 合同号

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must run first, because the Parcel constructor calls super(parcel) before reading these
		// fields.
		super.writeToParcel(dest, flags);
		dest.writeString(lessonTable);
		dest.writeValue(subject);
		dest.writeValue(target);
		dest.writeValue(address);
		dest.writeInt(lessonCount);
		dest.writeValue(courseStartDate);
		dest.writeValue(courseEndDate);
		dest.writeString(order);
	}

	public RichLesson(Parcel parcel) {
		super(parcel);
		ClassLoader cl = getClass().getClassLoader();
		setLessonTable(parcel.readString());
		setSubject((Subject) parcel.readValue(cl));
		// The target is stored only when the value read is a Teacher or a Student; null or any
		// other type leaves target null.
		Object object = parcel.readValue(cl);
		if (object instanceof Teacher) {
			setTarget((Teacher) object);
		} else if (object instanceof Student) {
			setTarget((Student) object);
		}
		setAddress((Site) parcel.readValue(cl));
		setLessonCount(parcel.readInt());
		setCourseStartDate((Date) parcel.readValue(cl));
		setCourseEndDate((Date) parcel.readValue(cl));
		setOrder(parcel.readString());
	}

	/**
	 * Copies only the nine Lesson fields listed here; homework, homework and work status, previous
	 * and next IDs and every package field stay at their defaults.
	 */
	public RichLesson(Lesson lesson) {
		super();
		setID(lesson.getID());
		setTitle(lesson.getTitle());
		setNumber(lesson.getNumber());
		setDate(lesson.getDate());
		setStartTime(lesson.getStartTime());
		setEndTime(lesson.getEndTime());
		setStatus(lesson.getStatus());
		setPreDate(lesson.getPreDate());
		setNextDate(lesson.getNextDate());
	}

	public RichLesson() {
		super();
	}

	public RichLesson(String lesson, String lessonTable) {
		super();
		ID = lesson;
		order = lessonTable;
	}

	public void setLessonTable(String lessonTable) {
		this.lessonTable = lessonTable;
	}

	public String getLessonTable() {
		return lessonTable;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	public Subject getSubject() {
		return subject;
	}

	public void setTarget(Person target) {
		this.target = target;
	}

	public Person getTarget() {
		return target;
	}

	public void setAddress(Site address) {
		this.address = address;
	}

	public Site getAddress() {
		return address;
	}

	public void setLessonCount(int count) {
		this.lessonCount = count;
	}

	public int getLessonCount() {
		return lessonCount;
	}

	public void setCourseStartDate(Date date) {
		this.courseStartDate = date;
	}

	public Date getCourseStartDate() {
		return courseStartDate;
	}

	public void setCourseEndDate(Date date) {
		this.courseEndDate = date;
	}

	public Date getCourseEndDate() {
		return courseEndDate;
	}

	public void setOrder(String orderID) {
		this.order = orderID;
	}

	public String getOrder() {
		return order;
	}

	/**
	 * Returns null for a null or empty array, and also when any element is not a JSON object,
	 * since getJSONObject throws and the catch discards the partial list.
	 */
	public static ArrayList<RichLesson> createRichLessonList(JSONArray ja, byte type) {
		if (ja == null || (ja.length() == 0)) {
			return null;
		}
		int length = ja.length();
		ArrayList<RichLesson> list = null;
		try {
			list = new ArrayList<RichLesson>();
			for (int i = 0; i < length; i++) {
				JSONObject tmp = ja.getJSONObject(i);
				if (tmp == null)
					continue;
				RichLesson tmpObject = createRichLesson(tmp, type);
				if (tmpObject != null)
					list.add(tmpObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	public static RichLesson createRichLesson(JSONObject jo, byte type) {
		try {
			RichLesson lesson = new RichLesson();
			lesson.setID(jo.optString("id", null));
			lesson.setTitle(jo.optString("title", null));
			lesson.setNumber(jo.optInt("number", 0));
			lesson.setHwStatus(jo.optInt("hwStatus", 0));
			// Date-only keys are parsed with the pattern yyyy-MM-dd and time keys with yyyy-MM-dd
			// HH:mm.
			lesson.setDate(TimeUtil.parseDate(jo.optString("date", null), "yyyy-MM-dd"));
			lesson.setStartTime(TimeUtil.parseDate(jo.optString("startTime", null), "yyyy-MM-dd HH:mm"));
			lesson.setEndTime(TimeUtil.parseDate(jo.optString("endTime", null), "yyyy-MM-dd HH:mm"));
			// The int is narrowed to byte, so values outside -128..127 wrap; for example 300
			// becomes 44.
			lesson.setStatus((byte) jo.optInt("status", 0));
			lesson.setPreDate(TimeUtil.parseDate(jo.optString("preDate", null), "yyyy-MM-dd"));
			lesson.setNextDate(TimeUtil.parseDate(jo.optString("nextDate", null), "yyyy-MM-dd"));
			lesson.setPreId(jo.optString("preId", null));
			lesson.setNextId(jo.optString("nextId", null));
			// hwStatus is read a second time here and narrowed to byte for the work status, in
			// addition to the int passed to setHwStatus above.
			lesson.setWorkStatus((byte) jo.optInt("hwStatus", 0));
			
			// optString without a fallback returns an empty string for a missing key, unlike the
			// null fallback used above.
			lesson.setHomework0(jo.optString("homework0"));
			lesson.setHomework1(jo.optString("homework1"));
			lesson.setHomework2(jo.optString("homework2"));
			lesson.setHomework3(jo.optString("homework3"));
			// Without a lessonTable object, the package fields keep their defaults: null
			// references and a lesson count of 0.
			JSONObject joo = jo.optJSONObject("lessonTable");
			if (joo != null) {
				LessonTable lessonTable = LessonTable.createLessonTable(joo);
				lesson.setLessonTable(lessonTable.getID());

				lesson.setAddress(lessonTable.getAddress());
				Subject subject = new Subject();
				subject.setName(lessonTable.getSubjectName());
				lesson.setSubject(subject);
				lesson.setLessonCount(lessonTable.getLessonCount());
				lesson.setCourseEndDate(lessonTable.getEndDate());
				lesson.setCourseStartDate(lessonTable.getStartDate());
				lesson.setOrder(lessonTable.getOrder().getID());
				// 学生端的对方是老师，老师端的对方是学生
				lesson.setTarget(type == TYPE_STUDENT ? lessonTable.getTeacher() : lessonTable.getStudent());
			}

			return lesson;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static final Parcelable.Creator<RichLesson> CREATOR = new Parcelable.Creator<RichLesson>() {
		@Override
		public RichLesson createFromParcel(Parcel parcel) {
			return new RichLesson(parcel);
		}

		@Override
		public RichLesson[] newArray(int size) {
			return new RichLesson[size];
		}
	};
}
