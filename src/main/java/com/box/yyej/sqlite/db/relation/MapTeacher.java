/*
 * A link row in yyej_map_teacher that pairs a map id string with a Teacher held through the
 * teacherId foreign key, and it can be carried in Parcels. Parcel writing and reading follow one
 * fixed order: the int id, then mapId, then the teacher as a generic value.
 */
package com.box.yyej.sqlite.db.relation;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.sqlite.db.Teacher;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "yyej_map_teacher")
public class MapTeacher implements Parcelable {

	@Id
	private int id;
	private String mapId;
	@Foreign(column = "teacherId", foreign = "id")
	public Teacher teacher;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public MapTeacher() {
	}

	public MapTeacher(String mapId, Teacher teacher) {
		this.mapId = mapId;
		this.teacher = teacher;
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
		// writeValue records the teacher's type along with its data, which lets readValue in the
		// Parcel constructor rebuild it.
		dest.writeValue(teacher);
	}

	@SuppressWarnings("unchecked")
	public static final Creator<MapTeacher> CREATOR = new Creator() {

		@Override
		public MapTeacher createFromParcel(Parcel source) {
			return new MapTeacher(source);
		}

		@Override
		public MapTeacher[] newArray(int size) {
			return new MapTeacher[size];
		}
	};

	public MapTeacher(Parcel in) {
		ClassLoader loader = this.getClass().getClassLoader();
		setId(in.readInt());
		setMapId(in.readString());
		// The cast expects a Teacher or null here, because that is what writeToParcel put in this
		// slot.
		teacher = (Teacher) in.readValue(loader);

	}

}
