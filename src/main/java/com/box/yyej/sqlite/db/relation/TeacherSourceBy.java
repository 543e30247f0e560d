/*
 * Records where a teacher entry came from, keyed by a string id made by joining the source code
 * and the teacher id. One teacher can therefore have one row per source. The two-argument
 * constructor fills the key at once by calling getId. Parcels carry the id, teacherId and sourceBy
 * in that order.
 */
package com.box.yyej.sqlite.db.relation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "yyej_teacher_sourceby")
public class TeacherSourceBy implements Parcelable {

	@Id
	@NoAutoIncrement
	private String id;

	@Column(column = "teacher_id")
	private String teacherId;// 教师Id
	
	/**
	 * Holds one of the SOURCE_BY_* codes below, from 0 to 4.
	 */
	private byte sourceBy;//Teacher 数据的来源

	public static final byte SOURCE_BY_MY = 0;
	public static final byte SOURCE_BY_COLLECT = 1;
	public static final byte SOURCE_BY_CHAT = 2;
	public static final byte SOURCE_BY_RECOMMEND = 3;
	public static final byte SOURCE_BY_MAP = 4;

	public TeacherSourceBy() {
	}

	/**
	 * getId is called here so that the key is stored on the object before it is saved.
	 */
	public TeacherSourceBy(String teacherId, byte sourceBy) {
		this.teacherId = teacherId;
		this.sourceBy = sourceBy;
		getId();
	}

	/**
	 * Builds the key only when it is empty, by string concatenation of the code and the teacher
	 * id. For example, sourceBy 1 and teacherId "t9" give "1t9". A key already set through setId
	 * or a Parcel is left unchanged.
	 */
	public String getId() {
		if (TextUtils.isEmpty(id)) {
			id = sourceBy + teacherId;
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public byte getSourceBy() {
		return sourceBy;
	}

	public void setSourceBy(byte sourceBy) {
		this.sourceBy = sourceBy;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public static final Creator<TeacherSourceBy> CREATOR = new Creator() {

		@Override
		public TeacherSourceBy createFromParcel(Parcel source) {
			return new TeacherSourceBy(source);
		}

		@Override
		public TeacherSourceBy[] newArray(int size) {
			return new TeacherSourceBy[size];
		}
	};

	/**
	 * The id read here is kept as is; if it is empty, the first getId call rebuilds it from
	 * teacherId and sourceBy.
	 */
	public TeacherSourceBy(Parcel in) {
		this.getClass().getClassLoader();
		setId(in.readString());
		setTeacherId(in.readString());
		setSourceBy(in.readByte());

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(teacherId);
		dest.writeByte(sourceBy);

	}

}
