/*
 * Records one teacher-to-site link as a database row through xUtils annotations, and passes it
 * between components as a Parcelable. The int id is the primary key. The Site is stored as a
 * foreign key in the table but travels whole inside a parcel through writeValue and readValue.
 */
package com.box.yyej.sqlite.db.relation;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.sqlite.db.Site;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Join row that links a teacher id (column teacher_id) to a Site, which is stored through its id in
 * column site_id.
 */
@Table(name = "yyej_teacher_site")
public class TeacherSite implements Parcelable {

	/**
	 * Primary key of the row. The plain and two-argument constructors leave it at 0 until setId is
	 * called.
	 */
	@Id
	private int id;
	@Column(column = "teacher_id")
	private String teacherId;

	public TeacherSite() {

	}

	/**
	 * Fills only the link fields, so id stays 0.
	 */
	public TeacherSite(String teacherId, Site site) {
		this.teacherId = teacherId;
		this.site = site;
	}

	/**
	 * Public and set by the constructors. A null site becomes a null marker in the parcel and
	 * comes back as null.
	 */
	@Foreign(column = "site_id", foreign = "id")
	public Site site;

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
		// The field order must match TeacherSite(Parcel): id, teacherId, site. writeValue
		// requires Site to be a type Parcel can write, such as Parcelable.
		dest.writeInt(id);
		dest.writeString(teacherId);
		dest.writeValue(site);
	}

	/**
	 * Because the Creator is a raw type, the assignment to Creator<TeacherSite> needs the
	 * unchecked suppression.
	 */
	@SuppressWarnings("unchecked")
	public static final Creator<TeacherSite> CREATOR = new Creator() {

		@Override
		public TeacherSite createFromParcel(Parcel source) {
			return new TeacherSite(source);
		}

		@Override
		public TeacherSite[] newArray(int size) {
			return new TeacherSite[size];
		}

	};

	/**
	 * CREATOR calls this for every TeacherSite read from a parcel, so it has to stay reachable
	 * from there.
	 */
	public TeacherSite(Parcel in) {
		// This class's loader resolves the Site class when readValue rebuilds it.
		ClassLoader loader = this.getClass().getClassLoader();
		setId(in.readInt());
		setTeacherId(in.readString());
		site = (Site) in.readValue(loader);
	}

}
