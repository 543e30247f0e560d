/*
 * Database row linking one study notice id to one subject id. The xUtils Table and Id annotations
 * map it to table yyej_studynotice_subject, with id as the primary key.
 */
package com.box.yyej.data.associate;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name="yyej_studynotice_subject")
public class StudyNoticeSubject {
	@Id
	private long id;
	private String studyNoticeId;
	private String subjectId;
	
	/**
	 * The no-argument constructor lets rows be built field by field.
	 */
	public StudyNoticeSubject(){
		
	}
	public StudyNoticeSubject(String studyNoticeId,String subjectId){
		this.studyNoticeId=studyNoticeId;
		this.subjectId=subjectId;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getStudyNoticeId() {
		return studyNoticeId;
	}
	public void setStudyNoticeId(String studyNoticeId) {
		this.studyNoticeId = studyNoticeId;
	}
	public String getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
	
	
}
