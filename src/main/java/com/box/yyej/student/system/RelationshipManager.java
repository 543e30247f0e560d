/*
 * Keeps one in-memory TeacherList for each teacher relationship (my, recommended, collected,
 * nearby) behind a lazily created singleton bound to the application context. Every public call
 * maps a byte source code to one of the four lists through getBySourceBy. Most calls first require
 * UserManager to report a user ID and return null or false when there is none. The lists are
 * created and read once in the constructor, and reset clears all four in place.
 */
package com.box.yyej.student.system;

import android.content.Context;

import com.box.yyej.sqlite.cache.TeacherList;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.sqlite.db.relation.TeacherSourceBy;
import com.box.yyej.student.StudentApplication;

import java.util.ArrayList;

/**
 * 
 * 管理学生与老师的关系
 */
public class RelationshipManager {
	
	private static RelationshipManager instance;
	private Context context;
	
	//放置各种关系的老师的列表
	TeacherList myTeachers;//我的老师
	TeacherList recommendTeachers;//推荐老师
	TeacherList collectTeachers;//收藏老师
	TeacherList mapTeachers;//附近的老师
	
	/**
	 * Passed as the version to every TeacherList write below, so each write uses 0.
	 */
	public static final int version=0;
	
	private  RelationshipManager(Context context){
		this.context=context;
		init();
	}
	
	public static RelationshipManager getInstance(){
		if(instance==null){
			instance=new RelationshipManager(StudentApplication.getInstance());
		}
		return instance;
	}
	//初始化各种类型的老师列表信息
	private void init(){
		myTeachers=new TeacherList();
		// Each list is assigned before its getTeachers call so that getBySourceBy finds it. The
		// returned list is discarded, and with no user ID the read returns early.
		getTeachers(TeacherSourceBy.SOURCE_BY_MY);
		
		recommendTeachers=new TeacherList();
		getTeachers(TeacherSourceBy.SOURCE_BY_RECOMMEND);
		
		collectTeachers=new TeacherList();
		getTeachers(TeacherSourceBy.SOURCE_BY_COLLECT);
		
		mapTeachers=new TeacherList();
		getTeachers(TeacherSourceBy.SOURCE_BY_MAP);
	}
	
	
	/**
	 * Null or empty input returns null and leaves the list untouched, whereas addTeachers returns
	 * the current list in that case. The result of tl.setTeachers is ignored, so the caller always
	 * gets the list read back through getTeachers.
	 */
	public ArrayList<Teacher> setTeachers(ArrayList<Teacher> teachers,byte sourceBy){
		String id=UserManager.getInstance().getUserID();
		if(id==null || teachers==null || teachers.size()==0){
			return null;
		}
		TeacherList tl=getBySourceBy(sourceBy);
		if(tl==null){
			return null;
		}
		if(tl.setTeachers(version, teachers)!=null){
		}
		return tl.getTeachers();
		
		
	}
	
	public ArrayList<Teacher> addTeachers(ArrayList<Teacher> teachers,byte sourceBy){
		String id=UserManager.getInstance().getUserID();
		if(id==null){
			return null;
		}
		
		TeacherList tl=getBySourceBy(sourceBy);
		if(tl==null){
			return null;
		}
		// An empty addition is not an error here: the caller still gets the current list.
		if(teachers==null || teachers.size()==0){
			return tl.getTeachers();
		}
		if(tl.addTeachers(version, teachers)!=null){
		}
		
		return tl.getTeachers();
	}
	
	public ArrayList<Teacher> getTeachers(byte sourceBy){
		String id=UserManager.getInstance().getUserID();
		if(id==null){
			return null;
		}
		TeacherList tl=getBySourceBy(sourceBy);
		if(tl==null){
			return null;
		}
		
		return tl.getTeachers();
	}
	
	
	/**
	 * Unlike the other reads, this one does not check for a user ID.
	 */
	public ArrayList<Teacher> getTeacherByLikeName(String name ,byte sourceBy){
		TeacherList tl=getBySourceBy(sourceBy);
		ArrayList<Teacher> teachers=tl.getTeachersByLikeName(name);
		return teachers;
	}
	
	public boolean updateTeacher(Teacher teacher,byte sourceBy){
		String id=UserManager.getInstance().getUserID();
		if(id==null){
			return false;
		}
		
		TeacherList tl=getBySourceBy(sourceBy);
		return tl.updateTeacher(teacher);
	}
	
	
	/**
	 * Only myTeachers is searched, whichever other lists hold the same teacher.
	 */
	public boolean deleteTeacherByID(String teacherID ){
		String id=UserManager.getInstance().getUserID();
		if(id==null){
			return false;
		}
	
		 return myTeachers.deleteTeacherByID(teacherID);
	}
	
	
	
	
	/**
	 * A code other than the four known sources leaves tl null, which the callers turn into a null
	 * or false result.
	 */
	private TeacherList getBySourceBy(byte sourceBy){
		TeacherList tl=null;
		switch(sourceBy){
		case TeacherSourceBy.SOURCE_BY_COLLECT:
			tl=collectTeachers;
			break;
		case TeacherSourceBy.SOURCE_BY_MAP:
			tl=mapTeachers;
			break;
		case TeacherSourceBy.SOURCE_BY_MY:
			tl=myTeachers;
			break;
		case TeacherSourceBy.SOURCE_BY_RECOMMEND:
			tl=recommendTeachers;
			break;
		}
		return tl;
	}
	
	//重置
	public void reset(){
		// Each list is cleared in place, so the singleton keeps the same TeacherList objects after
		// a reset.
		if(myTeachers!=null){
			myTeachers.reset();
		}
		if(mapTeachers!=null){
			mapTeachers.reset();
		}
		if(collectTeachers!=null){
			collectTeachers.reset();
		}
		if(recommendTeachers!=null){
			recommendTeachers.reset();
		}
	}
}
