/*
 * Caches subject categories and their subjects in a SubjectCategoryList held by a lazily created
 * singleton, and mirrors changes into DatabaseManager. The category list and each category's
 * subjects are loaded from the database the first time the cache is empty. Each load carries a
 * stored version read under its own key: the fixed category key, or the category ID plus the
 * "_subjects" suffix. Most writes change the cache first and persist only when the cache reports a
 * change, while deleteCategory persists first. updateTime and compareUpdateTime let callers decide
 * when a refresh is due.
 */
package com.box.yyej.student.system;

import android.content.Context;

import com.box.yyej.sqlite.cache.SubjectCategoryList;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.SubjectCategory;
import com.box.yyej.student.StudentApplication;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class SubjectManager {
	/**
	 * 科目列表的更新间隔（一天）
	 */
	public static final long UPDATE_INTERVAL=24*60*60*1000;
	
	public static final String VERSION_NAME_SUFFIX_SUBJECTS="_subjects";
	public static final String VERSION_NAME_SUBJECT_CATEGORISE="subjectCategorise_version";
	
	/**
	 * Millisecond time of the last refresh. It stays 0 until setUpdateTime is called, so the first
	 * compareUpdateTime with a current clock time returns true.
	 */
	long updateTime;
	
	
	private static SubjectManager instance;
	
	Context context;
	private SubjectCategoryList categorise;
	
	

	/**
	 * For example, updateTime 1,000 and time 86,401,000 differ by exactly 86,400,000, so this
	 * returns true; a time one millisecond earlier returns false.
	 */
	public boolean compareUpdateTime(long time){
		return time-updateTime>=UPDATE_INTERVAL;
	}
	
	public void setUpdateTime(long time){
		updateTime=time;
	}

	
	private SubjectManager(Context context){
		this.context=context;
		init();
	}
	
	public static SubjectManager getInstance(){
		if(instance==null){
			instance=new SubjectManager(StudentApplication.getInstance());
		}
		return instance;
	}
	
	private void init(){
		categorise=new SubjectCategoryList();
		getCategorise();
	}
	
	
	/**
	 * Loads only while the cache is empty, so if the database holds no categories every call reads
	 * it again. A DbException while reading one category's subjects is logged, and the loop goes
	 * on with the next category.
	 */
	public ArrayList<SubjectCategory> getCategorise(){
		if(categorise.getSize()==0){
			int version=DatabaseManager.getInstance().readDataVersion(VERSION_NAME_SUBJECT_CATEGORISE);
			ArrayList<SubjectCategory> list=DatabaseManager.getInstance().readSubjectCategorise();
			categorise.setCategorise(version, list);
			if(list!=null && list.size()>0){
				for(SubjectCategory sc:list){
					if(sc!=null){
						// For example, a category whose ID is "7" keeps its subjects version under
						// the key "7_subjects".
						version=DatabaseManager.getInstance().readDataVersion(sc.getID()+VERSION_NAME_SUFFIX_SUBJECTS);
						try {
							ArrayList<Subject> subjects=(ArrayList<Subject>) sc.subjectList.getAllFromDb();
							sc.setSubjects(version, subjects);
						} catch (DbException e) {
							LogUtils.e(e.getMessage(), e);
						}
						
					}
				}
			}
		}
		return categorise.getCategorise();
	}
	
	/**
	 * Null or empty input returns null with no change. The database and the stored category
	 * version are written only when the cache accepts the list.
	 */
	public ArrayList<SubjectCategory> setCategorise(int version,ArrayList<SubjectCategory> cate){
		if(cate==null || cate.size()==0){
			return null;
		}
		if (categorise.setCategorise(version,cate)!=null
				){
			DatabaseManager.getInstance().updateSubjectCategorise(categorise.getCategorise());
			updateCategoriseVersion(version);
		}
		return categorise.getCategorise();
	}
	
	
	public SubjectCategory getCategory(String ID){
		return categorise.getCategory(ID);
	}
	
	/**
	 * The database is written only if the cache found and replaced the category.
	 */
	public boolean updateCategory(SubjectCategory sc){
		boolean ret=false;
		ret=categorise.updateCategory(sc);
		if(ret){
			DatabaseManager.getInstance().updateSubjectCategory(sc);
		}
		return ret;
	}
	
	public boolean deleteCategory(String ID){
		// The database goes first, and the cache entry is removed only when the database delete
		// succeeds, so a failed delete leaves both unchanged.
		boolean ret=DatabaseManager.getInstance().deleteSubjectCategory(ID);
		if(ret){
			categorise.deleteCategory(ID);
		}
		return ret;
	}
	
	public boolean updateCategoriseVersion(int version){
		boolean ret=false;
		// A negative version is logged and rejected with false. Otherwise nothing is persisted
		// unless the cache accepts the version.
		if(version<0){
			LogUtils.e("The version is illegal!");
		}else{
			ret=categorise.setVersion(version);
			if(ret){
				DatabaseManager.getInstance().updateDataVersion(VERSION_NAME_SUBJECT_CATEGORISE, version);
			}
		}
		return ret;
	}
	
	public int getCategoriseVersion(){
		return categorise.getVersion();
	}
	
	/**
	 * 更新科目版本号
	 * @param category
	 * @param version
	 * @return true 表示更新版本号成功，false表示更新版本号失败
	 */
	public boolean updateSubjectsVersion(String category,int version){
		boolean ret=false;
		if(category==null){
			return ret;
		}
		SubjectCategory sc=getCategory(category);
		if(sc==null){
			return ret;
		}
		// The version is written to the database whatever this returns; only the return value
		// shows whether the cache took it.
		ret=sc.updateSubjectsVersion(version);
		//保存到数据库
		DatabaseManager.getInstance().updateDataVersion(category+VERSION_NAME_SUFFIX_SUBJECTS, version);
		
		return ret;
	}
	/**
	 * 获取某科目的版本号
	 * @param category
	 * @return -1表示错误，大于等于0表示获得版本号成功
	 */
	public int getSubjectsVersion(String category){
		if(category==null){
			return -1;
		}
		
		// A category that is not cached yields 0; only a null category gives -1.
		int version=0;
		SubjectCategory sc=getCategory(category);
		if(sc!=null){
			version=sc.getSubjectsVersion();
		}
		return version;
	}
	
	public boolean setSubjects(String ID,int version,ArrayList<Subject> subjects){
		boolean ret=false;
		// The database is written whenever the ID and a non-empty list are given and the category
		// is cached. The result is true only when the cache also accepted the list.
		if (ID==null || subjects==null || subjects.size()==0){
			return ret;
		}
		
		SubjectCategory sc=getCategory(ID);
		if(sc==null){
			return ret;
		}
		if (sc.setSubjects(subjects)!=null
				){
			ret=true;
		}
		DatabaseManager.getInstance().updateSubjects(ID, subjects);
		return ret;
	}
	
	public ArrayList<Subject> getSubjects(String subjectCategoryID){
		if(subjectCategoryID==null){
			LogUtils.e("The category is illegal!");
			return null;
		}
		SubjectCategory sc=getCategory(subjectCategoryID);
		if(sc==null){
			LogUtils.e("The category is illegal!");
			return null;
		}
		// An empty category is filled on demand from its subjectList database source. A
		// DbException is logged, and the cached list is returned as it stands.
		if(sc.getCount()==0){
			try {
				if(sc.subjectList!=null){
					ArrayList<Subject> subjects=(ArrayList<Subject>) sc.subjectList.getAllFromDb();
					sc.setSubjects(subjects);
				}
				
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
			
		}
		return sc.getSubjects();
	}
	
	/**
	 * Reads straight from the database and does not touch the cache.
	 */
	public ArrayList<Subject> getSubjects(){
		return DatabaseManager.getInstance().readSubjects();
	}
	
	/**
	 * 更新科目内容
	 * @param categoryID
	 * @param subject
	 * @return true表示更新成功，false表示更新失败
	 */
	public boolean updateSubject(String categoryID,Subject subject){
		boolean ret=false;
		if(categoryID==null || subject==null || subject.getID()==null){
			return ret;
		}
		SubjectCategory sc=getCategory(categoryID);
		if(sc==null){
			return ret;
		}
		// The cache goes first; the database is changed only if the cache found and updated the
		// subject.
		ret=sc.updateSubject(subject);
		if(ret){
			DatabaseManager.getInstance().updateSubject(categoryID, subject);
		}
		
		return ret;
	}
	
	/**
	 * 删除科目
	 * @param categoryID
	 * @param subjectID
	 * @return true表示删除成功，false表示删除失败
	 */
	public boolean deleteSubject(String categoryID,String subjectID){
		boolean ret=false;
		if(categoryID==null || subjectID==null){
			return ret;
		}
		SubjectCategory sc=getCategory(categoryID);
		if(sc==null){
			return ret;
		}
		// The same order as updateSubject: the database delete follows only a successful delete
		// from the cache.
		ret=sc.deleteSubject(subjectID);
		if(ret){
			DatabaseManager.getInstance().deleteSubject(categoryID, subjectID);
		}
		return ret;
	}
	
	
	public void reset(){
		// Only the in-memory cache is cleared; the database keeps its rows and versions.
		if(categorise!=null){
			categorise.reset();
		}
	}
}
