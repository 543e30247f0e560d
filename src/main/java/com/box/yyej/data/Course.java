/*
 * Holds one course record that links a subject and its levels, a teacher, a student, an address,
 * class directions and lesson packages. It moves that record between the xUtils table yyej_course,
 * Android Parcels, JSON and deep copies made by clone. The static helpers scan a list of courses
 * for selection steps: distinct subjects, course types for a subject and optional level, then the
 * matching level list, lesson packages or single course; getPrice totals a level price over a
 * package. The parcel constructor must read fields in the order writeToParcel writes them, and the
 * JSON reader and writer share key names and the 1/2 encoding of availability.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.sqlite.db.Site;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.Teacher;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_course")
public class Course implements Parcelable,Cloneable{
	/**
	 * Course type codes form pairs per class size, a STU value followed by a TEA value;
	 * createCourse uses 1 when the JSON has no courseType.
	 */
	public static final int TYPE_STU_ONE_TO_ONE = 1;
	public static final int TYPE_TEA_ONE_TO_ONE = 2;
	
	public static final int TYPE_STU_ONE_TO_MORE = 3;
	public static final int TYPE_TEA_ONE_TO_MORE = 4;
	
	public static final int TYPE_STU_ONE_TO_TWO = 5;
	public static final int TYPE_TEA_ONE_TO_TWO = 6;
	
	public static final int TYPE_STU_ONE_TO_THREE = 7;
	public static final int TYPE_TEA_ONE_TO_THREE = 8;

	/**
	 * Primary key read from the id column and never generated by the database, so the ID must be
	 * set before a course is saved.
	 */
	@Column(column="id")
	@Id
	@NoAutoIncrement()
	String ID;
	
	/**
	 * Persisted only as the subjectId column referring to a Subject id; teacher below is stored
	 * the same way through teacherId.
	 */
	@Foreign(column="subjectId", foreign="id", isNeedUpdate=false)
	protected Subject subject;
	
	/**
	 * Outside clone this list object is never replaced: setSubjectLevels and addSubjectLevel only
	 * change its contents, so a list returned by getSubjectLevels stays live.
	 */
	protected ArrayList<SubjectLevel> levels = new ArrayList<SubjectLevel>();
	
	@Transient
	protected List<Direction> directions = new ArrayList<Direction>();
	
	@Transient
	protected String remark;
	
	@Transient
	protected Site address;
	
	@Foreign(column="teacherId", foreign="id", isNeedUpdate=false)
	protected Teacher teacher;
	
	@Transient
	protected Student student;
	
	/**
	 * Availability flag, encoded as 1 for true and 2 for false both in the parcel and under the
	 * JSON key release; readers treat any value other than 1 as false.
	 */
	protected boolean isAvailble;
	
	@Transient
	protected List<LessonPackage> lessonPackages = new ArrayList<LessonPackage>();
	
	/**
	 * Filled only by createCourse; writeToParcel and createJSONObject leave it out, and a clone
	 * shares this same list with its original.
	 */
	@Transient
	public ArrayList<Site> teacherAddressList = new ArrayList<Site>();
	
	protected int courseType;
	
	public Course() {
	}

	/**
	 * Copies through the setters: subject, address, student and teacher references are shared with
	 * the source, subject levels are copied into this course's own list, and directions, lesson
	 * packages and teacherAddressList keep their fresh defaults.
	 */
	public Course(Course course) {
		this.setID(course.getID());
		this.setSubject(course.getSubject());
		this.setAddress(course.getAddress());
		this.setAvailability(course.isAvailable());
		this.setRemark(course.getRemark());
		this.setStudent(course.getStudent());
		this.setSubjectLevels(course.getSubjectLevels());
		this.setTeacher(course.getTeacher());
		this.setCourseType(course.getCourseType());
	}

	/**
	 * Reads values in exactly the order writeToParcel wrote them, passing this class's loader so
	 * nested objects can be rebuilt; a list written as null leaves levels and directions at their
	 * empty defaults but sets lessonPackages to null.
	 */
	public Course(Parcel paramParcel) {
		ClassLoader cl = getClass().getClassLoader();
		
		this.setID(paramParcel.readString());
		this.setSubject((Subject) paramParcel.readValue(cl));
		this.setSubjectLevels(paramParcel.readArrayList(cl));
		this.setRemark(paramParcel.readString());
		this.setAddress((Site) paramParcel.readValue(cl));
		this.setTeacher((Teacher) paramParcel.readValue(cl));
		this.setStudent((Student) paramParcel.readValue(cl));
		this.setAvailability(paramParcel.readInt() == 1);
		this.setDirections(paramParcel.readArrayList(cl));
		this.setLessonPackages(paramParcel.readArrayList(cl));
		this.setCourseType(paramParcel.readInt());
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeString(ID);
		paramParcel.writeValue(subject);
		paramParcel.writeList(levels);
		paramParcel.writeString(remark);
		paramParcel.writeValue(address);
		paramParcel.writeValue(teacher);
		paramParcel.writeValue(student);
		paramParcel.writeInt(isAvailble ? 1 : 2);
		paramParcel.writeList(directions);
		paramParcel.writeList(lessonPackages);
		paramParcel.writeInt(courseType);
	}
	
	public static final Parcelable.Creator<Course> CREATOR = new Creator<Course>() {

		@Override
		public Course createFromParcel(Parcel paramParcel) {
			return new Course(paramParcel);
		}

		@Override
		public Course[] newArray(int paramInt) {
			return new Course[paramInt];
		}
	};

	public void setID(String iD) {
		ID = iD;
	}

	public String getID() {
		return ID;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	public Subject getSubject() {
		return subject;
	}

	public void addSubjectLevel(SubjectLevel level) {
		this.levels.add(level);
	}
	
	/**
	 * A null argument leaves the current levels untouched; otherwise the contents are copied, so
	 * later changes to the caller's list do not reach this course.
	 */
	public void setSubjectLevels(ArrayList<SubjectLevel> levels) {
		if (levels == null) {
			return;
		}
		this.levels.clear();
		this.levels.addAll(levels);
	}
	
	public ArrayList<SubjectLevel> getSubjectLevels() {
		return levels;
	}

	public void setDirections(List<Direction> directions) {
		if (directions == null) {
			return;
		}
		this.directions.clear();
		this.directions.addAll(directions);
	}

	public List<Direction> getDirections() {
		return directions;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setAddress(Site address) {
		this.address = address;
	}

	public Site getAddress() {
		return address;
	}

	public void setTeacher(Teacher teacher) {
		this.teacher = teacher;
	}

	public Teacher getTeacher() {
		return teacher;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	public Student getStudent() {
		return student;
	}

	/**
	 * Unlike the other list setters this stores the given reference itself, including null.
	 */
	public void setLessonPackages(List<LessonPackage> lessonPackages) {
		this.lessonPackages = lessonPackages;
	}

	public List<LessonPackage> getLessonPackages() {
		return lessonPackages;
	}

	public void setAvailability(boolean isAvailability) {
		this.isAvailble = isAvailability;
	}

	public boolean isAvailable() {
		return isAvailble;
	}

	public int getCourseType() {
		return courseType;
	}

	public void setCourseType(int courseType) {
		this.courseType = courseType;
	}
	
	/**
	 * True as soon as any entry's level field equals the argument; an empty level list gives
	 * false.
	 */
	public boolean isHasSubjectLevel(byte level){
		for (Iterator<SubjectLevel> iterator = levels.iterator(); iterator
				.hasNext();) {
			SubjectLevel subjectLevel = iterator.next();
			
			if (level == subjectLevel.level) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Starts with Object.clone's shallow copy, then gives the copy its own clones of subject,
	 * address, teacher and student and of each non-null level and direction, dropping null
	 * entries. Empty level or direction lists are not rebuilt, and lessonPackages and
	 * teacherAddressList stay shared with the original. Any exception is swallowed and the copy is
	 * returned as far as it got, or null if the shallow copy failed.
	 */
	@Override
	public Course clone() {
		Course o = null;
		try {
			o = (Course) super.clone();
			if (subject != null) {
				o.subject = subject.clone();
			}
			if (levels != null && levels.size() > 0) {
				o.levels = new ArrayList<SubjectLevel>(levels.size());
				for (Iterator<SubjectLevel> iterator = levels.iterator(); iterator
						.hasNext();) {
					SubjectLevel subjectLevel = iterator.next();
					
					if (subjectLevel != null) {
						o.levels.add(subjectLevel.clone());
					}
				}
			}
			if (directions != null && directions.size() > 0) {
				o.directions = new ArrayList<Direction>(directions.size());
				for (Iterator<Direction> iterator = directions.iterator(); iterator
						.hasNext();) {
					Direction direction = iterator.next();
					
					if (direction != null) {
						o.directions.add(direction.clone());
					}
				}
			}
			if (address != null) {
				o.address = address.clone();
			}
			if (teacher != null) {
				o.teacher = teacher.clone();
			}
			if (student != null) {
				o.student = student.clone();
			}
		} catch (Exception e) {
		}
		return o;
	}
	
	/**
	 * 获取isCurrentSubject所表达的不重复Subject
	 * 
	 * @param courses
	 * @param currentSubject
	 * @param isCurrentSubject
	 * @return
	 */
	public static ArrayList<Subject> getDistinctSubjects(ArrayList<Course> courses, String currentSubject, boolean isCurrentSubject) {
		// Deduplicates by subject name, keeping the first course seen for each name. With
		// isCurrentSubject, a subject is only added when that first course's subject ID equals
		// currentSubject, yet its name is still marked seen; if nothing was added, the result
		// falls back to every distinct subject. Example: Piano (id a) and Violin (id b) with
		// currentSubject b give [Violin], while currentSubject c gives [Piano, Violin]. Every
		// course must have a subject.
		ArrayList<Subject> subjects = new ArrayList<Subject>();
		ArrayList<String> verifyName = new ArrayList<String>();
		for (Course course : courses) {
			if (!verifyName.contains(course.subject.getName())) {
				if (isCurrentSubject) {
					if (course.subject.getID().equals(currentSubject)) {
						subjects.add(course.subject);
					}
				}else {
					subjects.add(course.subject);
				}
				verifyName.add(course.subject.getName());
			}
		}
		verifyName.clear();
		if (subjects == null || subjects.isEmpty()) {
			for (Course course : courses) {
				if (!verifyName.contains(course.subject.getName())) {
					subjects.add(course.subject);
					verifyName.add(course.subject.getName());
				}
			}
		}
		return subjects;
	}
	
	/**
	 * 获取不重复Subject
	 * 
	 * @param courses
	 * @return
	 */
	public static ArrayList<Subject> getDistinctSubjects(ArrayList<Course> courses) {
		// Keeps the first Subject object for each distinct name, in list order, with no filtering.
		ArrayList<Subject> subjects = new ArrayList<Subject>();
		ArrayList<String> verifyName = new ArrayList<String>();
		for (Course course : courses) {
			if (!verifyName.contains(course.subject.getName())) {
				subjects.add(course.subject);
				verifyName.add(course.subject.getName());
			}
		}
		return subjects;
	}
	
	/**
	 * 获取选中一个老师、某个科目的所有课程类型
	 * 
	 * @param courses
	 * @param selectedSubject
	 * @return
	 */
	public static ArrayList<Integer> getCourseTypes(ArrayList<Course> courses, Subject selectedSubject) {
		// Collects each distinct course type once in first-seen order; a null selectedSubject
		// matches every course. Example: types 1, 3, 1 for the chosen subject give [1, 3].
		ArrayList<Integer> types = new ArrayList<Integer>();
		for (Course course : courses) {
			if (selectedSubject != null && !course.subject.getID().equals(selectedSubject.getID())) {
				continue;
			}
			
			if (types.contains(course.getCourseType())) {
				continue;
			}
			
			types.add(course.getCourseType());
		}
		return types;
	}
	
	/**
	 * 获取选中一个老师、某个科目、某个层次的所有课程类型
	 * 
	 * @param courses
	 * @param selectedSubject
	 * @param selectedSubjectLevel
	 * @return
	 */
	public static ArrayList<Integer> getCourseTypes(ArrayList<Course> courses, Subject selectedSubject, SubjectLevel selectedSubjectLevel) {
		// Adds a level filter to the two-argument form: a course passes only if isHasSubjectLevel
		// finds the selected level's value, and a null selectedSubjectLevel skips that check.
		ArrayList<Integer> types = new ArrayList<Integer>();
		for (Course course : courses) {
			if (selectedSubject != null && !course.subject.getID().equals(selectedSubject.getID())) {
				continue;
			}
			
			if (selectedSubjectLevel != null && !course.isHasSubjectLevel(selectedSubjectLevel.level)) {
				continue;
			}
			
			if (types.contains(course.getCourseType())) {
				continue;
			}
			
			types.add(course.getCourseType());
		}
		return types;
	}

	/**
	 * 获取指定科目的SubjectLevel列表
	 * 
	 * @param courses
	 * @param selectSubject
	 * @return
	 */
	public static ArrayList<SubjectLevel> getSubjectLevels(ArrayList<Course> courses, Subject selectSubject) {
		// Returns the live levels list of the first course whose subject ID matches, or of the
		// very first course when selectSubject is null, so changing it changes that course; with
		// no match the result is a new empty list.
		ArrayList<SubjectLevel> levels = new ArrayList<SubjectLevel>();
		for (Course course : courses) {
			if (selectSubject == null || course.subject.getID().equals(selectSubject.getID())) {
				levels = course.levels;
				break;
			}
		}
		return levels;
	}
	
	/**
	 * 获取选中的SubjectLevel列表
	 * 
	 * @param courses
	 * @param selectedSubject
	 * @param selectedCourseType
	 * @return
	 */
	public static ArrayList<SubjectLevel> getSubjectLevels(ArrayList<Course> courses, Subject selectedSubject,
			Integer selectedCourseType) {
		// The first course must also have the selected course type; a null selectedCourseType
		// accepts any type, and otherwise the Integer is unboxed for the comparison.
		ArrayList<SubjectLevel> levels = new ArrayList<SubjectLevel>();
		for (Course course : courses) {
			if (selectedSubject == null || course.subject.getID().equals(selectedSubject.getID())) {
				if (selectedCourseType == null
						|| course.courseType == selectedCourseType) {
					levels = course.levels;
					break;
				}
			}
		}
		return levels;
	}
	
	/**
	 * 获取指定科目、课程类型所对应的LessonPackage列表
	 * 
	 * @param courses
	 * @param selectedSubject
	 * @param selectedCourseType
	 * @return
	 */
	public static ArrayList<LessonPackage> getLessonPackages(ArrayList<Course> courses, Subject selectedSubject,
			int selectedCourseType) {
		// Returns the lessonPackages list of the first course matching both subject and type, or
		// null when none does; the cast needs that stored list to be an ArrayList.
		for (Course course : courses) {
			if (selectedSubject == null || course.subject.getID().equals(selectedSubject.getID())) {
				if (course.courseType == selectedCourseType) {
					return (ArrayList<LessonPackage>) course.lessonPackages;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 获取指定的课程（老师）
	 * 
	 * @param courses
	 * @param selectedSubject
	 * @param selectCourseType
	 * @return
	 */
	public static Course getSelectedCourse(ArrayList<Course> courses, Subject selectedSubject, int selectCourseType) {
		// Uses the same matching as getLessonPackages but returns the course itself; with a null
		// subject only the type decides.
		for (Iterator<Course> iterator = courses.iterator(); iterator
				.hasNext();) {
			Course course = iterator.next();
			
			if (selectedSubject == null || course.subject.getID().equals(selectedSubject.getID())) {
				if (course.courseType == selectCourseType) {
					return course;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 课程总价（包括课时差价）
	 * 
	 * @param subjectLevel
	 * @param lessonPackage
	 * @return
	 */
	public static float getPrice(SubjectLevel subjectLevel, LessonPackage lessonPackage) {
		// Both the level price and the package's delta price are charged per lesson: a level price
		// of 100, a delta of 20 and 10 lessons give 100*10 + 20*10 = 1200.
		return subjectLevel.getPrice()*lessonPackage.getLessonCount() + lessonPackage.getDeltaPrice()*lessonPackage.getLessonCount();
	}
	
	//------------json begin---------------
	
	public static Course createCourse(JSONObject jo){
		// Missing keys fall back to a null ID, course type 1 and unavailable, since optInt returns
		// 0 for an absent release; any exception while building nested objects turns the whole
		// result into null, which createCourseList skips.
		Course result = null;
		
		try {
			result = new Course();
			
			result.setID(jo.optString("id", null));
			result.setSubject(Subject.createSubject(jo.optJSONObject("subject")));
			result.setSubjectLevels(SubjectLevel.createSubjectLevel(jo.optJSONArray("subjectLevelList")));
			result.setDirections(Direction.createDirectionList(jo.optJSONArray("directionList")));
			result.setAddress(Site.createSite(jo.optJSONObject("address")));
			result.setRemark(jo.optString("remark", null));
			result.setCourseType(jo.optInt("courseType", 1));
			result.setAvailability(jo.optInt("release") == 1 ? true : false);
			result.setLessonPackages(LessonPackage.createLessonPackageList(jo.optJSONArray("lessonPackageList")));
			
			//老师的上课地址
			result.teacherAddressList = Site.createSiteList(jo.optJSONArray("teacherAddressList"));
			
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * Returns null, not an empty list, when the array is null or empty, and also when an element
	 * is not a JSON object, because getJSONObject throws and the catch discards the partly built
	 * list; courses that createCourse returns as null are left out.
	 */
	public static ArrayList<Course> createCourseList(JSONArray ja){
		ArrayList<Course> result = null;
		
		try {
			do {
				if (null == ja) {
					break;
				}
				
				int count = ja.length();

				if (0 == count) {
					break;
				}

				result = new ArrayList<Course>();
				for (int i = 0; i < count; i++) {
					JSONObject temp = ja.getJSONObject(i);

					if (null == temp) {
						continue;
					}
					
					Course tmpObject = createCourse(temp);
					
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
	 * Writes the keys that createCourse reads, except teacherAddressList; putOpt drops null
	 * values, so absent fields are simply missing. A null course throws inside the try and gives
	 * null.
	 */
	public static JSONObject createJSONObject(Course course){
		JSONObject result = null;
		
		try {
			result = new JSONObject();

			result.putOpt("id", course.getID());
			result.putOpt("subject", Subject.createJSONObject(course.getSubject()));
			result.putOpt("subjectLevelList", SubjectLevel.createJSONArray(course.getSubjectLevels()));
			result.putOpt("directionList", Direction.createJSONArray(course.getDirections()));
			result.putOpt("address", Site.createJSONObject(course.getAddress()));
			result.putOpt("remark", course.getRemark());
			result.putOpt("release", course.isAvailable() ? 1 : 2);
			result.putOpt("lessonPackageList", LessonPackage.createJSONArray((ArrayList<LessonPackage>) course.getLessonPackages()));
			result.putOpt("courseType", course.getCourseType());
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * Skips null courses; a null argument list throws inside the try and yields null.
	 */
	public static JSONArray createJSONArray(ArrayList<Course> courses){
		JSONArray result = null;
		
		try {
			result = new JSONArray();
			
			for (Course course : courses) {

				if (null == course) {
					continue;
				}

				result.put(createJSONObject(course));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	//------------json end---------------
}
