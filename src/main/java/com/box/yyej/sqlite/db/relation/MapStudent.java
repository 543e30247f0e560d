/*
 * A link row in yyej_map_student that pairs a map id string with a Student held through the
 * studentId foreign key. It is also Parcelable, so it can be passed through Android Parcels.
 * writeToParcel and the Parcel constructor must keep the same order: the int id, then mapId, then
 * the student as a generic value.
 */
package com.box.yyej.sqlite.db.relation;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.sqlite.db.Student;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "yyej_map_student")
public class MapStudent implements Parcelable {

	/**
	 * Integer key; the two-argument constructor leaves it at 0.
	 */
	@Id
	private int id;
	private String mapId;
	@Foreign(column = "studentId", foreign = "id")
	public Student student;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public MapStudent() {

	}

	public MapStudent(String mapId, Student student) {
		this.mapId = mapId;
		this.student = student;
	}

	public String getMapId() {
		return mapId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(mapId);
		dest.writeValue(student);
	}

	@SuppressWarnings("unchecked")
	public static final Creator<MapStudent> CREATOR = new Creator() {
		@Override
		public MapStudent createFromParcel(Parcel source) {
			return new MapStudent(source);
		}

		@Override
		public MapStudent[] newArray(int size) {
			return new MapStudent[size];
		}

	};

	public MapStudent(Parcel in) {
		ClassLoader loader = this.getClass().getClassLoader();
		setId(in.readInt());
		setMapId(in.readString());
		// readValue rebuilds the Student with this class's loader, and the cast expects a Student
		// or null in that position.
		student = (Student) in.readValue(loader);
	}
}
