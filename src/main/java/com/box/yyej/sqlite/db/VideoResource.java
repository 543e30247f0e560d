/*
 * Holds one video record (id, link, remark, screenshot link and brief) as a row of
 * yyej_video_resource and converts it to and from Parcels and JSON. JSON input is parsed one
 * object at a time by createVideoResource, and both list builders call it for each array element.
 * createTeacherVideoResourceList also pairs each parsed video with a teacher id as a
 * TeacherVideoResource row. Output goes through createJSONObject, which createJSONArray applies to
 * each non-null element. Parcel and JSON reads both set the id through setID, so records built
 * from them always carry a non-empty key.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.box.yyej.data.ImageResource;
import com.box.yyej.sqlite.db.relation.TeacherVideoResource;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_video_resource")
public class VideoResource implements Parcelable, Cloneable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes ID, url, picUrl, brief, remark in this order, and the Parcel constructor reads
		// them back in the same order; changing one side alone shifts values into the wrong
		// fields.
		dest.writeString(ID);
		dest.writeString(url);
		dest.writeString(picUrl);
		dest.writeString(brief);
		dest.writeString(remark);
	}

	public static final Creator<VideoResource> CREATOR = new Creator<VideoResource>() {
		@Override
		public VideoResource createFromParcel(Parcel source) {
			return new VideoResource(source);
		}

		@Override
		public VideoResource[] newArray(int size) {
			return new VideoResource[size];
		}
	};

	public VideoResource(Parcel in) {
		this.getClass().getClassLoader();
		setID(in.readString());
		setUrl(in.readString());
		setPicUrl(in.readString());
		setBrief(in.readString());
		setRemark(in.readString());
	}

	/**
	 * The key is never generated by the database, because auto-increment is off; it comes from the
	 * caller or from the UUID that setID makes.
	 */
	@Column(column = "id")
	@Id
	@NoAutoIncrement
	String ID;// 视频的Id

	String url;// 视频链接
	String remark;// 视频备注
	String picUrl;
	String brief;

	public VideoResource() {
	}

	/**
	 * Null or empty input is replaced by a random UUID string. For example, setID("v1") stores
	 * "v1", while setID(null) stores a new 36-character UUID.
	 */
	public void setID(String iD) {
		if (TextUtils.isEmpty(iD)) {
			ID = UUID.randomUUID().toString();
		} else {
			ID = iD;
		}
	}

	public String getID() {
		return ID;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	@Override
	public VideoResource clone() {
		VideoResource videoResource = null;
		try {
			videoResource = (VideoResource) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videoResource;

	}

	/**
	 * Takes id, url and remark from the top level and picUrl and brief from the nested
	 * "screenshot" object. Absent keys become null through the null fallback, and an absent
	 * screenshot leaves both of its fields null. Only a null argument returns null.
	 */
	public static VideoResource createVideoResource(JSONObject jo) {
		if (jo == null) {
			LogUtils.i("the json is empty");
			return null;
		}

		VideoResource videoResource = null;
		try {
			videoResource = new VideoResource();
			videoResource.setID(jo.optString("id", null));
			videoResource.setUrl(jo.optString("url", null));
			JSONObject screenshot = jo.optJSONObject("screenshot");
			videoResource.setRemark(jo.optString("remark", null));
			if (screenshot != null) {
				videoResource.setPicUrl(screenshot.optString("url", null));
				videoResource.setBrief(screenshot.optString("brief", null));
			}

		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}

		return videoResource;
	}

	/**
	 * Null and empty arrays both return null rather than an empty list. Elements that parse to
	 * null are skipped, but a non-object element makes getJSONObject throw, and then the whole
	 * result is null.
	 */
	public static ArrayList<VideoResource> createVideoResourceList(
			JSONArray array) {
		VideoResource tmpObject;
		try {
			if (array == null) {
				return null;
			} else {
				int length = array.length();
				if (length == 0) {
					return null;
				} else {
					ArrayList<VideoResource> list = new ArrayList<VideoResource>();
					for (int i = 0; i < length; i++) {
						JSONObject tmp = array.getJSONObject(i);
						if (tmp != null) {
							tmpObject = createVideoResource(tmp);
							if (tmpObject != null) {
								list.add(tmpObject);
							}
						}
					}

					return list;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Follows the same walk as createVideoResourceList, wrapping each parsed video with teacherId.
	 * For example, teacherId "t1" and two valid elements give two rows, both holding "t1".
	 */
	public static ArrayList<TeacherVideoResource> createTeacherVideoResourceList(
			String teacherId, JSONArray array) {
		VideoResource tmpObject;
		try {
			if (array == null) {
				return null;
			} else {
				int length = array.length();
				if (length == 0) {
					return null;
				} else {
					ArrayList<TeacherVideoResource> list = new ArrayList<TeacherVideoResource>();
					for (int i = 0; i < length; i++) {
						JSONObject tmp = array.getJSONObject(i);
						if (tmp != null) {
							tmpObject = createVideoResource(tmp);
							if (tmpObject != null) {
								TeacherVideoResource object = new TeacherVideoResource(
										teacherId, tmpObject);
								list.add(object);
							}
						}
					}

					return list;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Builds "screenshot" through ImageResource from picUrl alone, and putOpt drops keys whose
	 * value is null. A null argument throws inside the try, and the result becomes null.
	 */
	public static JSONObject createJSONObject(VideoResource videoResource) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.putOpt("id", videoResource.getID());
			json.putOpt("url", videoResource.getUrl());
			json.putOpt("screenshot", ImageResource
					.createJSONObject(new ImageResource(videoResource
							.getPicUrl())));
			json.putOpt("remark", videoResource.getRemark());
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}

		return json;
	}
	
	/**
	 * A null list is logged and returns null, an empty list returns an empty array, and null
	 * entries are skipped.
	 */
	public static JSONArray createJSONArray(ArrayList<VideoResource> videoResource) {
		JSONArray array = null;
		if (videoResource == null) {
			LogUtils.e("The videoResource is null！");
		} else {
			try {
				array = new JSONArray();
				for (VideoResource video : videoResource) {
					if (video != null) {
						array.put(createJSONObject(video));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				array = null;
			}
		}
		return array;
	}
}
