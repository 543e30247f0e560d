/*
 * Holds one teacher-to-subject link as an xUtils table row and also passes it between components
 * as a Parcelable. The int id serves as the primary key. The Subject is saved through its id as a
 * foreign key but is parceled whole with writeValue, so reading it back needs the class loader set
 * up in the Parcel constructor.
 */
package com.box.yyej.sqlite.db.relation;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.sqlite.db.Subject;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Join row that links a teacher id (column teacher_id) to a Subject, which is stored through its
 * id in column subject_id.
 */
@Table(name = "yyej_teacher_subject")
public class TeacherSubject implements Parcelable {

	/**
	 * Primary key of the row. It stays at the int default of 0 in objects made by the plain or
	 * two-argument constructor.
	 */
	@Id
	private int id;
	@Column(column = "teacher_id")
	private String teacherId;

	public TeacherSubject() {

	}

	/**
	 * Sets teacherId and subject only, and id remains 0.
	 */
	public TeacherSubject(String teacherId, Subject subject) {
		this.teacherId = teacherId;
		this.subject = subject;
	}

	/**
	 * Public, and may be null. In that case the parcel holds a null marker and the Parcel
	 * constructor reads back null.
	 */
	@Foreign(column = "subject_id", foreign = "id")
	public Subject subject;

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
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
		// The field order must match TeacherSubject(Parcel): id, teacherId, subject. writeValue
		// requires Subject to be a type Parcel can write, such as Parcelable.
		dest.writeInt(id);
		dest.writeString(teacherId);
		dest.writeValue(subject);
	}

	/**
	 * The raw Creator type makes this assignment unchecked, and the annotation suppresses that
	 * warning.
	 */
	@SuppressWarnings("unchecked")
	public static final Creator<TeacherSubject> CREATOR = new Creator() {

		@Override
		public TeacherSubject createFromParcel(Parcel source) {
			return new TeacherSubject(source);
		}

		@Override
		public TeacherSubject[] newArray(int size) {
			return new TeacherSubject[size];
		}

	};

	/**
	 * Every object that CREATOR rebuilds goes through this constructor, so its reads must match
	 * writeToParcel one for one.
	 */
	public TeacherSubject(Parcel in) {
		// This class's loader resolves the Subject class when readValue rebuilds it.
		ClassLoader loader = this.getClass().getClassLoader();
		setId(in.readInt());
		setTeacherId(in.readString());
		subject = (Subject) in.readValue(loader);
	}

}
