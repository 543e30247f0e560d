package com.box.yyej.data;

import java.util.ArrayList;

/**
 * A typed view over BasePersonList: each method forwards to the matching generic person operation
 * and casts the result to Teacher or to a Teacher list, and the class adds no state of its own.
 * The matching, update and delete rules live in the parent, and the unchecked casts require the
 * list to hold only Teacher objects.
 */
public class TeacherList extends BasePersonList {

	public ArrayList<Teacher> setTeachers(int version, ArrayList<Teacher> teachers) {
		return (ArrayList<Teacher>) super.setList(version, teachers);
	}

	public ArrayList<Teacher> getTeachers() {
		return (ArrayList<Teacher>) super.getList();
	}

	public Teacher getTeacherByID(String teacher) {
		return (Teacher) super.getPersonByID(teacher);
	}

	public ArrayList<Teacher> getTeachersByLikeName(String name) {
		return (ArrayList<Teacher>) super.getPersonsByLikeName(name);
	}
	
	public Teacher getTeacherByAccount(String teacher) {
		return (Teacher) super.getPersonByAccount(teacher);
	}

	public boolean updateTeacher(Teacher teacher) {
		return super.updatePerson(teacher);
	}

	public boolean deleteTeacherByID(String teacher) {
		return super.deletePersonByID(teacher);
	}

	public boolean deleteTeacherByAccount(String teacher) {
		return super.deletePersonByAccount(teacher);
	}
}
