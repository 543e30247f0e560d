/*
 * A link row in yyej_teacher_video_resource that ties a teacher id, stored as teacher_id, to a
 * VideoResource held through the video_resource_id foreign key.
 * VideoResource.createTeacherVideoResourceList builds these rows from JSON. They can be carried in
 * Parcels as the int id, then teacherId, then the video.
 */
package com.box.yyej.sqlite.db.relation;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.sqlite.db.VideoResource;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "yyej_teacher_video_resource")
public class TeacherVideoResource implements Parcelable {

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
	 * Points at the id column of the video row. That id is the string key set by
	 * VideoResource.setID, so it is never empty when the video came from JSON or a Parcel.
	 */
	@Foreign(column = "video_resource_id", foreign = "id")
	public VideoResource videoResource;// 教师视频资源

	public TeacherVideoResource() {

	}

	public TeacherVideoResource(String teacherId, VideoResource videoResource) {
		this.teacherId = teacherId;
		this.videoResource = videoResource;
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
	public static final Creator<TeacherVideoResource> CREATOR = new Creator() {

		@Override
		public TeacherVideoResource createFromParcel(Parcel source) {
			return new TeacherVideoResource(source);
		}

		@Override
		public TeacherVideoResource[] newArray(int size) {
			return new TeacherVideoResource[size];
		}
	};

	public TeacherVideoResource(Parcel in) {
		ClassLoader loader = this.getClass().getClassLoader();
		setId(in.readInt());
		setTeacherId(in.readString());
		// readValue rebuilds the VideoResource through that class's own Parcel constructor, using
		// this class's loader; the cast expects a VideoResource or null.
		videoResource = (VideoResource) in.readValue(loader);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(teacherId);
		dest.writeValue(videoResource);
	}

}
