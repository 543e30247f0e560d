/*
 * Describes a class direction: a name, a type byte, its students and an optional promotion,
 * convertible to and from Parcels and JSON. The parcel constructor reads type, name, students and
 * promotion in the order writeToParcel writes them. The JSON helpers use the keys name, promotion,
 * type and studentList. Course.clone calls clone here, which copies only shallowly.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.sqlite.db.Student;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班别
 *
 */
public class Direction implements Parcelable, Cloneable {
	/**
	 * createDirection uses TYPE_RELATIONSHIP when the JSON has no type.
	 */
	public static final byte TYPE_NO_DIRECTION = -1;
	// 选中的默认值
	public static final byte TYPE_RELATIONSHIP = 0;
	// 品牌
	public static final byte TYPE_ACTIVITY = 1;

	// 班别名
	private String name;
	// 品牌 方向
	private byte type;
	// 学员列表
	private List<Student> students = new ArrayList<Student>();
	// 促销
	private Promotion promotion;

	public Direction() {

	}

	public Direction(Parcel paramParcel) {
		ClassLoader cl = getClass().getClassLoader();

		this.setType(paramParcel.readByte());
		this.setName(paramParcel.readString());
		this.setStudents(paramParcel.readArrayList(cl));
		this.setPromotion((Promotion) paramParcel.readValue(cl));
	}
	
	/**
	 * Shares the promotion with the source but copies the students into this object's own list.
	 */
	public Direction(Direction direction) {
		this.setName(direction.getName());
		this.setType(direction.getType());
		this.setPromotion(direction.getPromotion());
		this.setStudents(direction.getStudents());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeByte(type);
		paramParcel.writeString(name);
		paramParcel.writeList(students);
		paramParcel.writeValue(promotion);
	}

	public static final Parcelable.Creator<Direction> CREATOR = new Creator<Direction>() {

		@Override
		public Direction createFromParcel(Parcel paramParcel) {
			return new Direction(paramParcel);
		}

		@Override
		public Direction[] newArray(int paramInt) {
			return new Direction[paramInt];
		}
	};

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPromotion(Promotion promotion) {
		this.promotion = promotion;
	}

	public Promotion getPromotion() {
		return promotion;
	}

	public List<Student> getStudents() {
		return students;
	}

	/**
	 * A null argument is ignored; otherwise the contents are copied, so the field is never
	 * reassigned and remains the ArrayList created with the object, which the cast in
	 * createJSONObject relies on.
	 */
	public void setStudents(List<Student> students) {
		if (students == null) {
			return;
		}
		this.students.clear();
		this.students.addAll(students);
	}

	// ------------json begin---------------

	public static Direction createDirection(JSONObject jo) {
		// A missing name gives null, and any exception while building nested objects makes the
		// whole result null so createDirectionList skips it.
		Direction result = null;

		try {
			result = new Direction();

			result.setName(jo.optString("name", null));
			result.setPromotion(Promotion.createPromotion(jo.optJSONObject("promotion")));
			result.setStudents(Student.createStudentList(jo.optJSONArray("studentList")));
			// The int is narrowed to a byte, so only values from -128 to 127 survive unchanged;
			// 300, for example, becomes 44.
			result.setType((byte) jo.optInt("type", TYPE_RELATIONSHIP));
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Returns null rather than an empty list for a null or empty array, and also when an element
	 * is not a JSON object, because getJSONObject throws and the catch drops the partial list.
	 */
	public static List<Direction> createDirectionList(JSONArray ja) {
		List<Direction> result = null;

		try {
			do {
				if (null == ja) {
					break;
				}

				int count = ja.length();

				if (0 == count) {
					break;
				}

				result = new ArrayList<Direction>();
				for (int i = 0; i < count; i++) {
					JSONObject temp = ja.getJSONObject(i);

					if (null == temp) {
						continue;
					}

					Direction tmpObject = createDirection(temp);

					if (null == tmpObject) {
						continue;
					}

					result.add(tmpObject);
				}
			} while (false);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * putOpt leaves out null values, so a direction without a name produces an object without that
	 * key.
	 */
	public static JSONObject createJSONObject(Direction direction) {
		JSONObject result = null;

		try {
			result = new JSONObject();
			result.putOpt("name", direction.getName());
			result.putOpt("promotion", Promotion.createJSONObject(direction.getPromotion()));
			result.putOpt("type", direction.getType());
			result.putOpt("studentList", Student.createJSONArray((ArrayList<Student>) direction.getStudents()));
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Null entries are skipped; a null list throws inside the try and gives null.
	 */
	public static JSONArray createJSONArray(List<Direction> list) {
		JSONArray result = null;

		try {
			result = new JSONArray();

			for (Direction direction : list) {

				if (null == direction) {
					continue;
				}

				result.put(createJSONObject(direction));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	// ------------json end---------------

	@Override
	protected Direction clone() {
		// Shallow copy only: the clone shares the students list and the promotion with the
		// original, so a change made through one object shows in the other; on failure the
		// exception is printed and null is returned.
		Direction o = null;
		try {
			o = (Direction) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}

}
