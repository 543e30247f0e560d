/*
 * Student cache built on BasePersonList that casts the shared Person results to Student.
 * getStudentByID and getStudentByAccount cast the found element, so a stored element that is not a
 * Student throws ClassCastException there.
 */
package com.box.yyej.sqlite.cache;

import com.box.yyej.sqlite.db.Student;

import java.util.ArrayList;

public class StudentList extends BasePersonList {

	public ArrayList<Student> setStudents(int version, ArrayList<Student> list) {
		return (ArrayList<Student>) super.setList(version, list);
	}

	public ArrayList<Student> getStudents() {
		return (ArrayList<Student>) super.getList();
	}

	public Student getStudentByID(String student) {
		return (Student) super.getPersonByID(student);
	}

	public Student getStudentByAccount(String student) {
		return (Student) super.getPersonByAccount(student);
	}

	public ArrayList<Student> getStudentsByLikeName(String name) {
		return (ArrayList<Student>) super.getPersonsByLikeName(name);
	}

	/**
	 * Accepts a Student as a Person, so it is matched by ID under the base upsert rule.
	 */
	public boolean updateStudent(Student student) {
		return super.updatePerson(student);
	}

	public boolean deleteStudentByID(String student) {
		return super.deletePersonByID(student);
	}

	public boolean deleteStudentByAccount(String student) {
		return super.deletePersonByAccount(student);
	}

}
