/*
 * Presents BasePersonList as a list of students: each method forwards to the matching base method
 * and casts the result to a Student type. The base list must therefore hold only Student objects,
 * or the single-student lookups throw ClassCastException.
 */
package com.box.yyej.data;

import java.util.ArrayList;

public class StudentList extends BasePersonList  {
	public ArrayList<Student> setStudents(int total, ArrayList<Student> students) {
		return (ArrayList<Student>)super.setList(total, students);
	}
	
	public ArrayList<Student> getStudents() {
		return (ArrayList<Student>)super.getList();
	}
	
	public Student getStudentByID(String ID) {
		return (Student)super.getPersonByID(ID);
	}
	
	public Student getStudentByAccount(String account) {
		return (Student)super.getPersonByAccount(account);
	}
	
	public ArrayList<Student> getStudentsByLikeName(String LikeName) {
		return (ArrayList<Student>)super.getPersonsByLikeName(LikeName);
	}
	
	public boolean updateStudent(Student student) {
		return super.updatePerson(student);
	}
	
	public boolean deleteStudentByID(String ID) {
		return super.deletePersonByID(ID);
	}
	
	public boolean deleteStudentByAccount(String account) {
		return super.deletePersonByAccount(account);
	}
}
