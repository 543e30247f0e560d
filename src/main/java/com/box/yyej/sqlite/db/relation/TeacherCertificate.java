/*
 * A link row in yyej_teacher_certificate that ties a teacher id, stored as teacher_id, to a
 * Certificate held through the certificate_id foreign key, and it can be carried in Parcels. The
 * Parcel constructor reads the int id, teacherId and certificate in exactly the order
 * writeToParcel writes them.
 */
package com.box.yyej.sqlite.db.relation;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.sqlite.db.Certificate;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "yyej_teacher_certificate")
public class TeacherCertificate implements Parcelable {

	@Id
	private int id;
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Column(column = "teacher_id")
	private String teacherId;// 教师ID

	/**
	 * Points at the id column of the certificate row; the two-argument constructor sets it
	 * together with teacherId.
	 */
	@Foreign(column = "certificate_id", foreign = "id")
	public Certificate certificate;// 教师证书

	public TeacherCertificate() {

	}

	public TeacherCertificate(String teacherId, Certificate certificate) {
		this.teacherId = teacherId;
		this.certificate = certificate;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public static final Creator<TeacherCertificate> CREATOR = new Creator() {

		@Override
		public TeacherCertificate createFromParcel(Parcel source) {

			return new TeacherCertificate(source);
		}

		@Override
		public TeacherCertificate[] newArray(int size) {
			return new TeacherCertificate[size];
		}

	};

	public TeacherCertificate(Parcel in) {
		ClassLoader loader = this.getClass().getClassLoader();
		setId(in.readInt());
		setTeacherId(in.readString());
		// Reads the certificate written by writeValue, using this class's loader, and casts it;
		// the value is a Certificate or null.
		certificate = (Certificate) in.readValue(loader);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(teacherId);
		dest.writeValue(certificate);

	}
}
