/*
 * Teacher cache on BasePersonList that casts the shared Person results to Teacher. Unlike the
 * other caches here, it can append a batch with addTeachers.
 */
package com.box.yyej.sqlite.cache;

import com.box.yyej.sqlite.db.Teacher;

import java.util.ArrayList;

public class TeacherList extends BasePersonList {

	public ArrayList<Teacher> setTeachers(int version, ArrayList<Teacher> list) {
		return (ArrayList<Teacher>) super.setList(version, list);
	}

	/**
	 * Appends after the existing teachers and updates the version; a null or empty batch leaves
	 * the version alone and returns the current list, not null.
	 */
	public ArrayList<Teacher> addTeachers(int version, ArrayList<Teacher> list) {
		return (ArrayList<Teacher>) super.addList(version, list);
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
