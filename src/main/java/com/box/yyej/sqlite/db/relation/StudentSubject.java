/*
 * Stores one student-to-subject link as a database row through the xUtils table annotations, and
 * passes it between components as a Parcelable. The numeric id is the row's primary key. The
 * Subject is saved as a foreign key in the database but is written whole into a parcel with
 * writeValue.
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
 * Join row that links a student id (column student_id) to a Subject, which is stored through its
 * id in column subject_id.
 */
@Table(name = "yyej_student_subject")
public class StudentSubject implements Parcelable {

	/**
	 * Primary key for the row. An object built with either non-parcel constructor keeps the int
	 * default of 0 until setId is called.
	 */
	@Id
	private int id;
	@Column(column = "student_id")
	private String studentId;

	public StudentSubject() {

	}

	/**
	 * Sets only the two link fields and leaves id at 0.
	 */
	public StudentSubject(String studentId, Subject subject) {
		this.studentId = studentId;
		this.subject = subject;
	}

	/**
	 * Public field that both constructors fill. If it is null, writeValue writes a null marker and
	 * the Parcel constructor reads back null.
	 */
	@Foreign(column = "subject_id", foreign = "id")
	public Subject subject;

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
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
		// The field order must match StudentSubject(Parcel): id, studentId, subject. writeValue
		// requires Subject to be a type Parcel can write, such as Parcelable.
		dest.writeInt(id);
		dest.writeString(studentId);
		dest.writeValue(subject);
	}

	/**
	 * The Creator is built as a raw type, and this annotation silences the unchecked conversion to
	 * Creator<StudentSubject>.
	 */
	@SuppressWarnings("unchecked")
	public static final Creator<StudentSubject> CREATOR = new Creator() {

		@Override
		public StudentSubject createFromParcel(Parcel source) {
			return new StudentSubject(source);
		}

		@Override
		public StudentSubject[] newArray(int size) {
			return new StudentSubject[size];
		}

	};

	/**
	 * Must stay public or otherwise reachable from CREATOR, which calls it for every object read
	 * from a parcel.
	 */
	public StudentSubject(Parcel in) {
		// This class's loader resolves the Subject class when readValue rebuilds it.
		ClassLoader loader = this.getClass().getClassLoader();
		setId(in.readInt());
		setStudentId(in.readString());
		subject = (Subject) in.readValue(loader);
	}

}
