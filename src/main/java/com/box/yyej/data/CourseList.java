/*
 * Typed wrapper around DataList for Course objects. The setters and getCourses cast the inherited
 * list, while the lookup, update and delete methods search it linearly by course ID or subject ID
 * and change it in place.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

/**
 * 课程列表类
 */
public class CourseList extends DataList {

	public static final Parcelable.Creator<CourseList> CREATOR = new Parcelable.Creator<CourseList>() {
		@Override
		public CourseList createFromParcel(Parcel source) {
			return new CourseList(source);
		}

		@Override
		public CourseList[] newArray(int size) {
			return new CourseList[size];
		}
	};

	public CourseList(Parcel parcel) {
		super(parcel);
	}

	public CourseList() {

	}

	public ArrayList<Course> setCourses(int version, ArrayList<Course> courses) {
		return (ArrayList<Course>) super.setList(version, courses);
	}

	public ArrayList<Course> setCourses(ArrayList<Course> courses) {
		return (ArrayList<Course>) super.setList(courses);
	}

	public ArrayList<Course> getCourses() {
		return (ArrayList<Course>) super.getList();
	}

	/**
	 * Returns the first stored course with an equal ID, or null for a null ID or no match; every
	 * stored course needs a non-null ID, since getID().equals is called on each.
	 */
	public Course getCourse(String ID) {
		Course course = null;

		do {
			if (null == ID) {
				break;
			}

			for (Object p : super.getList()) {
				if (null == p) {
					continue;
				}
				
				Course temp = (Course) p;
				
				if (temp.getID().equals(ID)) {
					course = temp;
					break;
				}
			}
		} while (false);

		return course;
	}

	/**
	 * Replaces the course that has the same ID in place, or inserts a new one at index 0 so it
	 * comes first; returns false only for a null course or ID.
	 */
	public boolean updateCourse(Course course) {
		boolean result = false;

		do {
			if (null == course || null == course.getID()) {
				LogUtils.d("The course is illegal!");
				break;
			}

			int targetIndex = -1;

			for (int i = 0; i < list.size(); i++) {
				Course temp = (Course) list.get(i);
				
				if (null == temp) {
					continue;
				}
				
				if (temp.getID().equals(course.getID())) {
					targetIndex = i;
					break;
				}
			}

			if (targetIndex < 0) {
				list.add(0, course);
			} else {
				list.set(targetIndex, course);
			}
			result = true;
		} while (false);

		return result;
	}

	/**
	 * Removal goes through getCourse, so the instance taken out is the stored one with that ID
	 * even if the caller holds a different object.
	 */
	public boolean deleteCourse(String ID) {
		boolean result = false;

		do {
			if (null == ID) {
				LogUtils.d("The course is illagal!");
				break;
			}

			Course course = getCourse(ID);

			if (null != course) {
				result = list.remove(course);
			}
		} while (false);

		return result;
	}
	
	/**
	 * 删除指定科目的所有课程
	 * 
	 * @param ID
	 * @return
	 */
	public boolean deleteCourseBySubject(String ID) {
		// Removes every course whose subject ID equals ID, re-reading the size after each removal;
		// returns true for any non-null ID, even when nothing matched.
		boolean result = false;

		do {
			if (null == ID) {
				LogUtils.d("The course is illagal!");
				break;
			}
			
			int size = list.size();
			int i = 0;
			while (i < size) {
				Course course = (Course) list.get(i);
				
				if (null != course && null != course.getSubject()
						&& ID.equals(course.getSubject().getID())) {
					list.remove(course);
					
					// 删除后同一位置是下一个元素，不前进
					size = list.size();
					continue;
				}
				
				i++;
			}
			result = true;
		} while (false);

		return result;
	}
}
