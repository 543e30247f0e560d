/*
 * Describes one working time slot of a teacher: a TimeInterval, a slot type limited to morning,
 * afternoon or evening, a flag for whether lessons can still be booked, and the texts of lessons
 * already taken. Objects move between screens as Parcelables and between client and server as
 * JSON. The static create methods turn JSON objects or arrays into instances and back; on any
 * exception they print the stack trace and return null instead of throwing.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.base.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 老师上班的具体时间段
 */
public class TeachingDateSection implements Parcelable {

	TimeInterval timeInterval;
	/**
	 * Holds TYPE_MORNING, TYPE_AFTERNOON or TYPE_EVENING; a new object starts at 0, which is
	 * TYPE_MORNING.
	 */
	protected byte type;
	public final static byte TYPE_MORNING = 0;//上午型
	public final static byte TYPE_AFTERNOON = 1;//下午型
	public final static byte TYPE_EVENING = 2;//晚间型
	/**
	 * Exclusive upper bound checked by setType, not a valid type itself.
	 */
	public final static byte TYPE_MAX = 3;
	protected boolean isAvailable;//老师在这个时间段内是否可以接课
	/**
	 * Created with the object and only refilled in place by the methods here;
	 * getLessonSheduledList returns this same instance, so changes callers make to it reach this
	 * object.
	 */
	ArrayList<String> lessonScheduledList = new ArrayList<String>();//这个时间段里面的已接课程列表
	
	public static final Parcelable.Creator<TeachingDateSection> CREATOR = new Parcelable.Creator<TeachingDateSection>() {
		public TeachingDateSection createFromParcel(Parcel in) {
			return new TeachingDateSection(in);
		}

		public TeachingDateSection[] newArray(int size) {
			return new TeachingDateSection[size];
		}
	};
	public TeachingDateSection(Parcel in){
		// The class loader lets readValue find the TimeInterval class; fields are read in exactly
		// the order writeToParcel writes them (value, byte, int flag, string list), so changing
		// one side alone misreads every later field.
		ClassLoader classLoader = getClass().getClassLoader();

		setTimeInterval((TimeInterval)in.readValue(classLoader));
		setType(in.readByte());
		// The boolean travels as an int, 1 for true; any other value reads as false.
		setAvailability(in.readInt() == 1);
		in.readStringList(lessonScheduledList);
	}
	public TeachingDateSection() {
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(timeInterval);
		dest.writeByte(type);
		dest.writeInt(isAvailable ? 1 : 0);
		dest.writeStringList(lessonScheduledList);
	}
	/**
	 *设置时间段
	 */
	public void setTimeInterval(TimeInterval timeInterval) {
		this.timeInterval = timeInterval;
	}
	/**
	 *获得时间段
	 */
	public TimeInterval getTimeInterval() {
		return timeInterval;
	}
	/**
	 *设置时间段类型。
	 *@param type 时间段类型，为TYPE_MORNING,TYPE_AFTERNOON,TYPE_EVENING其中之一
	 */
	public void setType(byte type) {
		// Out-of-range values are ignored rather than reported, so setType((byte) 3) keeps the
		// current type.
		if (type >= TYPE_MORNING && type < TYPE_MAX) {
			this.type = type;
		}
	}
	/**
	 *获得时间段类型,为值TYPE_MORNING,TYPE_AFTERNOON,TYPE_EVENING其中之一
	 */
	public byte getType() {
		return type;
	}
	/**
	 *设置老师在这个时间片是否能接课
	 */
	public void setAvailability(boolean isAailable) {
		this.isAvailable = isAailable;
	}
	/**
	 *老师在这个时间片是否能接课
	 */
	public boolean isAvailable() {
		return isAvailable;
	}
	/**
	 *添加一个已接课程描述文本
	 */
	public void addLessonScheduled(String lessonText){
		lessonScheduledList.add(lessonText);
	}
	/**
	 *设置已接课程描述文本列表
	 */
	public void setLessonScheduledList(ArrayList<String> lessonTexts){
		// Null or empty input returns early, so this cannot empty the list and existing entries
		// stay.
		if(lessonTexts==null||lessonTexts.size()==0)return;
		lessonScheduledList.clear();
		lessonScheduledList.addAll(lessonTexts);
	}
	/**
	 *获得已接课程描述文本列表
	 */
	public ArrayList<String> getLessonSheduledList(){
		return lessonScheduledList;
	}
	/**
	 * 从给定的json对象解析生成TeachingDateSection对象
	 * @param jo 含有老师上班时间段信息的json对象
	 * @return 返回新的TeachingDateSection
	 */
	public static TeachingDateSection createTeachingDateSection(
			JSONObject jo) {
		// A null jo throws inside the try, and the method then returns null.
		TeachingDateSection tmp = null;
		try {
			tmp = new TeachingDateSection();
			// A missing type key defaults to TYPE_MORNING. Example: JSON type 5 becomes (byte) 5,
			// setType ignores it, and the slot stays morning.
			tmp.setType((byte) jo.optInt("type",TYPE_MORNING));
			tmp.setTimeInterval(TimeInterval.createTimeInterval(jo
					.optJSONObject("timeInterval")));
			tmp.setAvailability(jo.optBoolean("isAvailable", false));
			tmp.setLessonScheduledList(StringHelper.createStringArrayList(jo
					.optJSONArray("lessonScheduledList")));
		} catch (Exception e) {
			e.printStackTrace();
			tmp = null;
		}

		return tmp;
	}

	/**
	 * 从给定的json数组解析生成TeachingDateSection列表
	 * @param ja json数组，该数组包含TeachingDateSection列表信息
	 * @return 返回生成的TeachingDateSection列表
	 */
	public static ArrayList<TeachingDateSection> createTeachingDateSection(
			JSONArray ja) {
		try {
			// Null or empty input gives null, not an empty list.
			if ((ja == null) || ((ja.length()) == 0))
				return null;

			ArrayList<TeachingDateSection> list = new ArrayList<TeachingDateSection>();
			JSONObject tmp;
			TeachingDateSection tmpObject;
			for (int i = 0, length = ja.length(); i < length; i++) {
				// getJSONObject throws when an element is not an object, which ends the loop and
				// makes the whole method return null; objects that createTeachingDateSection
				// cannot parse are only skipped.
				tmp = ja.getJSONObject(i);
				if (tmp != null) {
					tmpObject = createTeachingDateSection(tmp);
					if (tmpObject != null)
						list.add(tmpObject);
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 用给定的teachingDateSection对象生成json对象
	 * @param teachingDate 将该对象转为json对象
	 * @return json对象
	 */
	public static JSONObject createJSONObject(TeachingDateSection teachingDate) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			// putOpt adds no key when the value is null.
			json.putOpt("type", teachingDate.getType());
			json.putOpt("timeInterval", TimeInterval.createJSONObject(teachingDate.getTimeInterval()));
			json.putOpt("isAvailable", teachingDate.isAvailable());
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 *用给定的teachingDateSection列表生成json数组
	 */
	public static JSONArray createJSONArray(
			ArrayList<TeachingDateSection> teachingDateSectionList) {
		try {
			JSONArray ja = new JSONArray();
			// A null list throws here and the method returns null; null elements are skipped.
			for (TeachingDateSection tmp : teachingDateSectionList) {
				if (tmp != null)
					ja.put(createJSONObject(tmp));
			}
			return ja;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
