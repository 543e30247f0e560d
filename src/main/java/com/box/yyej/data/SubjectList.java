package com.box.yyej.data;

import android.os.Parcel;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

/**
 * Holds the subjects of one category, keyed by ID, on top of the inherited list storage, with an
 * optional version passed through to setList. getSubject scans in order, skips null slots and
 * compares with getID().equals, so stored subjects need a non-null ID. updateSubject refuses null
 * or ID-less input; it overwrites the first subject with a matching ID or puts a new one at the
 * front. deleteSubject, which SubjectCategory calls from this package, removes the first match.
 */
public class SubjectList extends DataList{

	public SubjectList(Parcel parcel) {
		super(parcel);
	}

	public SubjectList() {

	}
	
	public ArrayList<Subject> setSubjects(int version,ArrayList<Subject> subjects){
		return (ArrayList<Subject>) super.setList(version, subjects);
	}
	
	public ArrayList<Subject> setSubjects(ArrayList<Subject> subjects){
		return (ArrayList<Subject>) super.setList(subjects);
	}
	
	public ArrayList<Subject> getSubjects(){
		return (ArrayList<Subject>) super.getList();
	}
	
	public Subject getSubject(String subject){
		if(subject == null) {
			return null;
		}
		Subject p;
		for(Object t : list){
			if(t == null) continue;
			p = (Subject) t;
			if(p.getID().equals(subject)){
				return p;
			}
		}
		return null;
	}
	
	public boolean updateSubject(Subject subject){
		boolean isOK = false;
		if(subject == null || subject.getID() == null){
			LogUtils.d("The subject is illegal!");
			return isOK;
		}
		int index = -1;
		Subject p;
		for(int i=0; i<list.size(); i++){
			p = (Subject) list.get(i);
			if(p == null) continue;
			if(p.getID().equals(subject.getID())){
				index = i; break;
			}
		}
		if(index < 0){
			list.add(0, subject);
		}else{
			list.set(index, subject);
		}
		isOK = true;
		return isOK;
	}
	
	protected boolean deleteSubject(String subject){
		boolean isOK = false;
		if(subject == null){
			LogUtils.d("The subject is illagal!");
			return isOK;
		}
		Subject p = getSubject(subject);
		if(p != null){
			isOK = list.remove(p);
		}
		return isOK;
	}
}
