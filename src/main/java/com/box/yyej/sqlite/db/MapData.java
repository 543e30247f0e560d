/*
 * MapData is one point on a map, holding a location, a count and the students and teachers
 * gathered there. createMapData reads an entry from JSON. When cnt is above 1 it fills both
 * relation lists and a fixed title; when cnt is exactly 1 it takes the single teacher, or else the
 * single student, and titles the point with that person's first subject. getTitleStyle then puts
 * the count in front of the title as a coloured badge. Parcelling keeps the id, count, coordinates
 * and both lists, but not the title.
 */
package com.box.yyej.sqlite.db;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.box.yyej.sqlite.db.relation.MapStudent;
import com.box.yyej.sqlite.db.relation.MapTeacher;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapData implements Parcelable {
	@Id
	@NoAutoIncrement
	@Column(column = "id")
	protected String ID;
	double longitude;
	double latitude;
	int cnt;
	String title;
	/**
	 * These relation lists are matched through the "studentId" and "teacherId" columns against
	 * this object's id. They start empty, so createMapData can add to them straight away.
	 */
	@Finder(targetColumn = "studentId", valueColumn = "id")
	public ArrayList<MapStudent> students = new ArrayList<MapStudent>();
	@Finder(targetColumn = "teacherId", valueColumn = "id")
	public ArrayList<MapTeacher> teachers = new ArrayList<MapTeacher>();
	
	public MapData(){}
	public MapData(Parcel parcel) {
		ClassLoader cl = getClass().getClassLoader();
		setID(parcel.readString());
		setCnt(parcel.readInt());
		setLatitude(parcel.readDouble());
		setLongitude(parcel.readDouble());
		// readArrayList needs a class loader to rebuild the list elements written by writeList.
		students = parcel.readArrayList(cl);
		teachers = parcel.readArrayList(cl);
	}
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		// An empty or null id becomes a random UUID, so the relation rows always have an id to
		// point at.
		ID = TextUtils.isEmpty(iD) ? UUID.randomUUID().toString() : iD;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getCnt() {
		return cnt;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * For cnt above 1, the count is inserted in front of the title and coloured. cnt 5 gives "  5
	 * " plus the title, with the badge on characters 0 to 5. cnt 23 gives " 23 " with the badge on
	 * 0 to 4.
	 */
	public SpannableStringBuilder getTitleStyle() {
		SpannableStringBuilder style = new SpannableStringBuilder(getTitle() == null ? "" : getTitle());
		if (cnt > 1) {
			int jsNum = 5;
			if (cnt > 9) {
				if (cnt > 99) {
					// The cap is written back into the field, so after this call getCnt returns 99
					// for any count above 99.
					cnt = 99;
				}
				style.insert(0, " ");
				style.insert(1, cnt + "");
				style.insert(3, " ");
				jsNum = 4;
			} else {
				style.insert(0, "  ");
				style.insert(2, cnt + "");
				style.insert(3, "  ");
			}
			style.setSpan(new BackgroundColorSpan(
					Color.parseColor("#f87042")), 0, jsNum,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.WHITE), 0, jsNum,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return style;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// title is not written, so an object read from a Parcel has a null title and getTitleStyle
		// shows only the badge.
		dest.writeString(ID);
		dest.writeInt(cnt);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeList(students);
		dest.writeList(teachers);
	}

	public static final Creator<MapData> CREATOR = new Creator<MapData>() {
		@Override
		public MapData createFromParcel(Parcel source) {
			return new MapData(source);
		}
		@Override
		public MapData[] newArray(int size) {
			return new MapData[size];
		}
	};
	
	public static MapData createMapData(JSONObject jo){
		MapData object = null;
		if (jo == null) {
			LogUtils.i("the json is empty");
		} else {
			object = null;
			try {
				object = new MapData();
				object.setID(jo.optString("id", null));
				// getInt and getJSONObject throw when "cnt" or "address" is missing. The exception
				// is caught below and the object is returned with only the fields set so far.
				object.setCnt(jo.getInt("cnt"));
				JSONObject addressJo = jo.getJSONObject("address");
				object.setLongitude(addressJo.optDouble("longitude", 0));
				object.setLatitude(addressJo.optDouble("latitude", 0));
				if (object.getCnt() > 1) {
					ArrayList<Student> arrayS = Student
							.createStudentList(
									jo.optJSONArray("studentList"),
									Site.createSite(addressJo));
					if (arrayS != null) {
						for (Student student : arrayS) {
							object.students
									.add(new MapStudent(object.getID(), student));
						}
					}
					ArrayList<Teacher> arrayT = Teacher
							.createTeacherList(jo.optJSONArray("teacherList"));
					if (arrayT != null) {
						for (Teacher teacher : arrayT) {
							object.teachers
									.add(new MapTeacher(object.getID(), teacher));
						}
					}
					// The title is a fixed suffix, and getTitleStyle puts the count in front of
					// it.
					object.setTitle(" 位老师");
				} else if (object.getCnt() == 1) {
					JSONArray jsonArray = jo.optJSONArray("teacherList");
					if (jsonArray != null) {
						// Only the first teacher is used when cnt is 1, and the teacher list takes
						// priority over the student list.
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						Teacher teacher = Teacher.createTeacher(jsonObject);
						object.teachers.add(new MapTeacher(object.getID(),
								teacher));
						// Teacher-specific coordinates replace the address ones only when they are
						// positive, so 0 or a missing value keeps the address position.
						if (jsonObject.optDouble("adLongitude", 0) > 0)
							object.setLongitude(jsonObject.optDouble(
									"adLongitude", 0));
						if (jsonObject.optDouble("adLatitude", 0) > 0)
							object.setLatitude(jsonObject.optDouble(
									"adLatitude", 0));
						if (teacher.teacherSubjects != null
								&& !teacher.teacherSubjects.isEmpty()) {
							object.setTitle(teacher.teacherSubjects.get(0).subject.getName());
						}
					} else if (jo.optJSONArray("studentList") != null) {
						JSONObject jsonObject = jo.optJSONArray("studentList")
								.getJSONObject(0);
						Student student = Student.createStudent(jsonObject);
						object.students.add(new MapStudent(object.getID(),
								student));
						if (student.studentSubjects != null
								&& !student.studentSubjects.isEmpty()) {
							object.setTitle(student.studentSubjects.get(0).subject.getName());
						}
					}
				}
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		// With cnt 0 or below, only the id, count and coordinates are set, and the lists stay
		// empty.
		return object;
	}

	/**
	 * Returns null for a null or empty array, or when any element is not a JSON object.
	 */
	public static ArrayList<MapData> createMapDataList(JSONArray array) {
		try {
			if (array == null || array.length() == 0) {
				return null;
			}
			int length = array.length();
			ArrayList<MapData> list = new ArrayList<MapData>();
			MapData tmpObject;
			JSONObject tmp;
			for (int i = 0; i < length; i++) {
				tmp = array.getJSONObject(i);
				if (tmp == null) {
					continue;
				}
				tmpObject = MapData.createMapData(tmp);
				if (tmpObject == null) {
					continue;
				}
				list.add(tmpObject);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
