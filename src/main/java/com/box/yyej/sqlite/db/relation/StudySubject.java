/*
 * A link row in yyej_study_subject that ties a study id, stored as study_id, to a Subject held
 * through the subject_id foreign key, and it can be carried in Parcels. The Parcel order is the
 * int id, then studyId, then subject.
 */
package com.box.yyej.sqlite.db.relation;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.sqlite.db.Subject;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "yyej_study_subject")
public class StudySubject implements Parcelable {

	@Id
	private int id;
	@Column(column = "study_id")
	private String studyId;

	public StudySubject() {

	}

	public StudySubject(String studyId, Subject subject) {
		this.studyId = studyId;
		this.subject = subject;
	}

	/**
	 * Points at the id column of the subject row. Although it is declared after the constructors,
	 * it is written and read last in the Parcel.
	 */
	@Foreign(column = "subject_id", foreign = "id")
	public Subject subject;

	public String getStudyId() {
		return studyId;
	}

	public void setStudyId(String studyId) {
		this.studyId = studyId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(studyId);
		dest.writeValue(subject);
	}

	@SuppressWarnings("unchecked")
	public static final Creator<StudySubject> CREATOR = new Creator() {

		@Override
		public StudySubject createFromParcel(Parcel source) {
			return new StudySubject(source);
		}

		@Override
		public StudySubject[] newArray(int size) {
			return new StudySubject[size];
		}

	};

	public StudySubject(Parcel in) {
		ClassLoader loader = this.getClass().getClassLoader();
		setId(in.readInt());
		setStudyId(in.readString());
		// The loader from this class lets readValue rebuild the Subject written by writeValue; the
		// cast expects a Subject or null.
		subject = (Subject) in.readValue(loader);
	}

}
