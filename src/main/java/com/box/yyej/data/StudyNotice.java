/*
 * Describes a study request made of subjects, a time, a lesson type, a subject level, a service
 * type, a teacher gender, a distance, a remark and a status, stored in yyej_study_notice.
 * createStudyNotice and createStudyNoticeList build it from JSON, and createJSONObject and
 * createJSONArray write it back. It travels through a Parcel whose write order and read order must
 * match, and clone deep-copies it. setStatus keeps the status within the three status constants,
 * and the JSON readers signal failure by returning null.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_study_notice")
public class StudyNotice implements Parcelable, Cloneable {

	@Id
	@NoAutoIncrement
	@Column(column = "id")
	String ID;

	/**
	 * Not stored as a column; setSubjects and addSubject append to this list instead of replacing
	 * it.
	 */
	@Transient
	ArrayList<Subject> subjects = new ArrayList<Subject>();
	String time;
	
	@Foreign(column = "lessonTypeId", foreign="studyNoticeId")
	LessonType lessonType;

	@Foreign(column = "subjectLevelId", foreign="studyNoticeId")
	SubjectLevel subjectLevel;
	
	@Foreign(column = "serviceTypeId", foreign="studyNoticeId")
	ServiceType serviceType;
	
	float distance;
	byte sex;
	String remark;
	
	byte status;	
	/**
	 * These constants are marked transient so the table mapping leaves them out; STATUS_MAX is
	 * only the upper bound, not a status.
	 */
	@Transient
	public static final byte STATUS_PUBLISHED = 1;
	@Transient
	public static final byte STATUS_IDLE = 0;
	@Transient
	public static final byte STATUS_CLOSED = 2;
	@Transient
	public static final byte STATUS_MAX = 3;	
	
	public StudyNotice() {
	}

	/**
	 * Reads fields in writeToParcel's order, including sex before distance; the class loader lets
	 * the nested objects be rebuilt.
	 */
	public StudyNotice(Parcel parcel) {
		ClassLoader classLoader = getClass().getClassLoader();
		setID(parcel.readString());
		setSubjects((ArrayList<Subject>) parcel.readArrayList(classLoader));
		setTime(parcel.readString());
		setLessonType((LessonType) parcel.readValue(classLoader));		
		setSubjectLevel((SubjectLevel) parcel.readValue(classLoader));
		setServiceType((ServiceType) parcel.readValue(classLoader));
		setSex(parcel.readByte());
		setDistance(parcel.readFloat());
		setRemark(parcel.readString());		
		setStatus(parcel.readByte());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		dest.writeList(subjects);
		dest.writeString(time);
		dest.writeValue(lessonType);
		dest.writeValue(subjectLevel);
		dest.writeValue(serviceType);
		dest.writeByte(sex);
		dest.writeFloat(distance);
		dest.writeString(remark);
		dest.writeByte(status);
	}

	public void setID(String id) {
		this.ID = id;
	}

	public String getID() {
		return ID;
	}

	/**
	 * Values outside 0 to 2 are ignored and the current status is returned, so setStatus((byte) 5)
	 * on an idle notice leaves the status at 0 and returns 0.
	 */
	public byte setStatus(byte status) {
		if (status >= 0 && status < STATUS_MAX) {
			this.status = status;
		}
		return this.status;
	}

	public byte getStatus() {
		return status;
	}

	public void addSubject(Subject subject) {
		subjects.add(subject);
	}

	/**
	 * Appends to the existing list, so calling it twice duplicates the entries; a null argument is
	 * ignored.
	 */
	public void setSubjects(ArrayList<Subject> subjects) {
		if (subjects != null) {
			(this.subjects).addAll(subjects);
		}

	}

	public ArrayList<Subject> getSubjects() {
		return subjects;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setLessonType(LessonType type) {
		this.lessonType = type;
	}

	public LessonType getLessonType() {
		return lessonType;
	}

	public void setSubjectLevel(SubjectLevel type) {
		this.subjectLevel = type;
	}

	public SubjectLevel getSubjectLevel() {
		return subjectLevel;
	}

	public void setServiceType(ServiceType type) {
		this.serviceType = type;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public void setSex(byte sex) {
		this.sex = sex;
	}

	public byte getSex() {
		return sex;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getDistance() {
		return distance;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Subjects are rebuilt as a new list of clones with null entries dropped, and the three type
	 * objects are cloned when present. Strings and primitives are copied as Object.clone copies
	 * them. A failure after super.clone() returns the partly copied notice.
	 */
	public StudyNotice clone() {
		StudyNotice studyNotice = null;
		try {
			studyNotice = (StudyNotice) super.clone();
			if (subjects != null) {
				studyNotice.subjects = new ArrayList<Subject>(subjects.size());
				Iterator<Subject> iterator = subjects.iterator();
				while (iterator.hasNext()) {
					Subject subject = iterator.next();
					if (subject != null)
						studyNotice.subjects.add(subject.clone());
				}
			}
			if (lessonType != null)
				studyNotice.lessonType = lessonType.clone();
			if (subjectLevel != null)
				studyNotice.subjectLevel = subjectLevel.clone();

			if (serviceType != null)
				studyNotice.serviceType = serviceType.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return studyNotice;
	}

	public static StudyNotice createStudyNotice(JSONObject jsonObject) {
		StudyNotice object = null;
		try {
			object = new StudyNotice();

			object.setID(jsonObject.optString("id", null));
			// subjectList, serviceType and distance are read with get methods, so a missing or
			// wrongly typed value throws and the whole notice becomes null; the other keys are
			// optional.
			JSONArray subjectsArray = jsonObject.getJSONArray("subjectList");
			object.setSubjects(Subject.createSubjectList(subjectsArray));
			object.setTime(jsonObject.optString("time", null));
			object.setSubjectLevel(SubjectLevel
					.createSubjectLevel(jsonObject
							.optJSONObject("subjectLevel")));
			object.setServiceType(ServiceType
					.createServiceType(jsonObject
							.getJSONObject("serviceType")));
			object.setLessonType(LessonType.createLessonType(jsonObject
					.optJSONObject("lessonType")));

			object.setSex((byte) jsonObject.optInt("teacherGender", -1));
			object.setDistance((float) jsonObject.getDouble("distance"));
			object.setRemark(jsonObject.optString("remark", null));
			
			// A missing status becomes STATUS_IDLE; an out-of-range value such as 7 is ignored by
			// setStatus, which leaves the new object at 0.
			object.setStatus((byte) jsonObject.optInt("status",
					StudyNotice.STATUS_IDLE));
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}

	/**
	 * putOpt leaves out null strings and sub-objects; any exception makes the result null.
	 */
	public static JSONObject createJSONObject(StudyNotice object) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.putOpt("id", object.getID());
			jsonObject.putOpt("subjectList",
					Subject.createJSONArray(object.getSubjects()));
			jsonObject.putOpt("time", object.getTime());
			jsonObject.putOpt("subjectLevel",
					SubjectLevel.createJSONObject(object.getSubjectLevel()));
			jsonObject.putOpt("serviceType",
					ServiceType.createJSONObject(object.getServiceType()));
			jsonObject.putOpt("lessonType",
					LessonType.createJSONObject(object.getLessonType()));
			jsonObject.putOpt("teacherGender", object.getSex());
			jsonObject.putOpt("distance", object.getDistance());
			jsonObject.putOpt("remark", object.getRemark());
			jsonObject.putOpt("status", object.getStatus());
			
		} catch (Exception e) {
			jsonObject = null;
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Null notices are skipped, and a null list makes the result null.
	 */
	public static JSONArray createJSONArray(ArrayList<StudyNotice> list) {
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray();
			Iterator<StudyNotice> iterator = list.iterator();
			while (iterator.hasNext()) {
				StudyNotice object = iterator.next();
				if (object == null) {
					continue;
				}
				jsonArray.put(createJSONObject(object));
			}

		} catch (Exception e) {
			e.printStackTrace();
			jsonArray = null;
		}
		return jsonArray;
	}

	/**
	 * Returns null for a null or empty array or when an element is not a JSON object; notices that
	 * fail to parse, such as one without a distance, are skipped.
	 */
	public static ArrayList<StudyNotice> createStudyNoticeList(
			JSONArray jsonArray) {
		ArrayList<StudyNotice> list = null;
		try {
			if (jsonArray != null) {
				int len = jsonArray.length();
				if (len != 0) {
					list = new ArrayList<StudyNotice>();
					for (int i = 0; i < len; i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						if (jsonObject != null) {
							StudyNotice studyNotice = createStudyNotice(jsonObject);
							if (studyNotice != null) {
								list.add(studyNotice);
							}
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

	public static final Parcelable.Creator<StudyNotice> CREATOR = new Parcelable.Creator<StudyNotice>() {

		public StudyNotice[] newArray(int size) {
			return new StudyNotice[size];
		}

		@Override
		public StudyNotice createFromParcel(Parcel source) {
			return new StudyNotice(source);
		}
	};
}
