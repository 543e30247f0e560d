/*
 * Parcelable course offering that Gson fills from snake_case keys; it carries the subject,
 * location option, unit price, status and the teacher's home-service fee. writeToParcel and the
 * Parcel constructor must list the same fields in the same order, because a Parcel is read by
 * position.
 */
package com.box.yyej.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.base.db.bean.SubjectLevelLimit;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Course implements Parcelable {
	/**
	 * Location codes stored in doorWay and picked into selectDoorWay.
	 */
	public static final int DOORWAY_STU = 1;
	public static final int DOORWAY_TEA = 2;
	public static final int DOORWAY_ALL = 3;
	public long id;  //主键
	@SerializedName("subject_id")
	public long subjectId;  //课程ID
	@SerializedName("subject_name")
	public String subjectName;  //课程名称
	@SerializedName("door_way")
	public int doorWay;  //上课地点
	@SerializedName("unit_price")
	public int unitPrice;  //课单价
	public int status;  // 课程状态
	public String description;  //详情描述
	@SerializedName("home_service_price")
	public int homeServicePrice;// 老师的上门服务费
	public String subjectNickName;  //上级科目名称
	/**
	 * Being transient, Gson neither reads nor writes it, so it only holds a value set in memory.
	 */
	public transient int selectDoorWay;//选择上课地点，取值见上面的 DOORWAY_ 常量
	@SerializedName("subject_limit")
	public List<SubjectLevelLimit> subjectLevelLimits;//课程等级限制

	public Course() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Eight fields are written here; subjectNickName, selectDoorWay and subjectLevelLimits are
		// not, so a course rebuilt from a parcel has them at their defaults.
		dest.writeLong(this.id);
		dest.writeLong(this.subjectId);
		dest.writeString(this.subjectName);
		dest.writeInt(this.doorWay);
		dest.writeInt(this.unitPrice);
		dest.writeInt(this.status);
		dest.writeString(this.description);
		dest.writeInt(this.homeServicePrice);
	}

	protected Course(Parcel in) {
		this.id = in.readLong();
		this.subjectId = in.readLong();
		this.subjectName = in.readString();
		this.doorWay = in.readInt();
		this.unitPrice = in.readInt();
		this.status = in.readInt();
		this.description = in.readString();
		this.homeServicePrice = in.readInt();
	}

	public static final Creator<Course> CREATOR = new Creator<Course>() {
		@Override
		public Course createFromParcel(Parcel source) {
			return new Course(source);
		}

		@Override
		public Course[] newArray(int size) {
			return new Course[size];
		}
	};
}
