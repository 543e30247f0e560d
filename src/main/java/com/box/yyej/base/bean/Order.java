/*
 * Parcelable order that links a student and a teacher to a chosen course, filled by Gson from
 * snake_case keys. It carries the course terms, location type, address, status, scheduled class
 * times and progress counters. writeToParcel and the Parcel constructor share one field order;
 * teacher and student are nested Parcelables and classTimes is a typed list of ClassTime.
 * getOneClassTime formats the first class time as a single string.
 */
package com.box.yyej.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.utils.StringHelper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description 订单
 */

public class Order implements Parcelable {

	/**
	 * ALL is 0, outside the 1 to 4 states that the status comment lists.
	 */
	public static final int ALL = 0;
	public static final int WAIT_CONFIRM = 1; //待确认
	public static final int ORDER_AGREE = 2; //已确认 进行中
	public static final int ORDER_REFUSED = 3;//被拒绝
	public static final int ORDER_END = 4; //已结课

	/**
	 * Codes for doorWay, with the same values as Course.DOORWAY_STU and DOORWAY_TEA.
	 */
	public static final int DOOR_WAY_STU = 1; //  上门类型-学生
	public static final int DOOR_WAY_TEA = 2; // 上门类型-老师


	public long id;
	@SerializedName("course_id")
	public long courseId;// 所选课
	@SerializedName("teacher_id")
	public long teacherId;// 所选老师的ID
	public Teacher teacher;
	public Student student;

	@SerializedName("subject_id")
	public long subjectId;// 课程ID
	@SerializedName("subject_name")
	public String subjectName; // 课程名称
	@SerializedName("unit_price")
	public int unitPrice;  //教学单价
	@SerializedName("course_description")
	public String courseDescription;	 //所选课程描述
	@SerializedName("door_way")
	public int doorWay;	//上门类型
	@SerializedName("teaching_address")
	public String teachingAddress;
	@SerializedName("create_time")
	public String createTime;// 创建时间
	public int status;// 订单状态: 1-待确认 2-已确认 3-被拒绝 4-已结课

	/**
	 * 订单上次调课情况
	 */
	@SerializedName("recommend_status")
	public byte recommendStatus;

	public String date;

	@SerializedName("class_times")
	public List<ClassTime> classTimes;
	@SerializedName("finished_lesson_count")
	public int finishedLessonCount;//已完成课节数
	@SerializedName("paid_amount")
	public int paidAmount;//已支付费用
	@SerializedName("waiting_pay_count")
	public int waitPayCount;//待支付课节数

	public Order() {
	}

	/**
	 * Builds an order that holds only a status, for example one of the constants above, with every
	 * other field at its default.
	 */
	public Order(int status) {
		this.status = status;
	}

	protected Order(Parcel in) {
		this.id = in.readLong();
		this.courseId = in.readLong();
		this.teacherId = in.readLong();
		// readParcelable uses the given class loader to rebuild Teacher and Student; a null
		// written by writeParcelable reads back as null.
		this.teacher = in.readParcelable(Teacher.class.getClassLoader());
		this.student = in.readParcelable(Student.class.getClassLoader());
		this.subjectId = in.readLong();
		this.subjectName = in.readString();
		this.unitPrice = in.readInt();
		this.courseDescription = in.readString();
		this.doorWay = in.readInt();
		this.teachingAddress = in.readString();
		this.createTime = in.readString();
		this.status = in.readInt();
		// createTypedArrayList needs ClassTime.CREATOR and returns null when a null list was
		// written.
		this.classTimes = in.createTypedArrayList(ClassTime.CREATOR);
		this.finishedLessonCount = in.readInt();
		this.paidAmount = in.readInt();
		this.waitPayCount = in.readInt();
		// date is written last, so it must be read last; recommendStatus is not in the parcel and
		// comes back as 0.
		this.date = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeLong(this.courseId);
		dest.writeLong(this.teacherId);
		dest.writeParcelable(this.teacher, flags);
		dest.writeParcelable(this.student, flags);
		dest.writeLong(this.subjectId);
		dest.writeString(this.subjectName);
		dest.writeInt(this.unitPrice);
		dest.writeString(this.courseDescription);
		dest.writeInt(this.doorWay);
		dest.writeString(this.teachingAddress);
		dest.writeString(this.createTime);
		dest.writeInt(this.status);
		dest.writeTypedList(this.classTimes);
		dest.writeInt(this.finishedLessonCount);
		dest.writeInt(this.paidAmount);
		dest.writeInt(this.waitPayCount);
		dest.writeString(this.date);
	}

	public static final Creator<Order> CREATOR = new Creator<Order>() {
		@Override
		public Order createFromParcel(Parcel source) {
			return new Order(source);
		}

		@Override
		public Order[] newArray(int size) {
			return new Order[size];
		}
	};

	public String getOneClassTime() {
		// A missing or empty list gives an empty string rather than null, so callers can show the
		// result directly.
		if (classTimes == null || classTimes.isEmpty()) {
			return "";
		} else {
			// Only the first entry is used: its beginTime, for example 09:00, is appended to
			// StringHelper.getWeek's label for its week with no separator.
			ClassTime classTime = classTimes.get(0);
			return StringHelper.getWeek(classTime.week) + classTime.beginTime;
		}
	}
}
