/*
 * ClassicsSong is a plain song record that can travel in a Parcel and be built from JSON.
 * createClassicsSong copies the known keys into a new instance, and createClassicsSongList applies
 * it to each element of an array. Unlike the table classes, it has no database annotations and
 * does not validate or default its id.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassicsSong implements Parcelable {
	private String id;
	private String songName;
	private String subjectId;
	private String singer;
	private String intro;
	private String songCoverUrl;
	private String songUrl;
	private int playCount;

	public void setId(String id) {
		this.id = id;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setSongCoverUrl(String songCoverUrl) {
		this.songCoverUrl = songCoverUrl;
	}

	public void setSongUrl(String songUrl) {
		this.songUrl = songUrl;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public String getId() {
		return id;
	}

	public String getSongName() {
		return songName;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getSinger() {
		return singer;
	}

	public String getIntro() {
		return intro;
	}

	public String getSongCoverUrl() {
		return songCoverUrl;
	}

	public String getSongUrl() {
		return songUrl;
	}

	public int getPlayCount() {
		return playCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor exactly; moving one write shifts every later
		// field.
		dest.writeString(this.id);
		dest.writeString(this.songName);
		dest.writeString(this.subjectId);
		dest.writeString(this.singer);
		dest.writeString(this.intro);
		dest.writeString(this.songCoverUrl);
		dest.writeString(this.songUrl);
		dest.writeInt(this.playCount);
	}

	public ClassicsSong() {
	}

	protected ClassicsSong(Parcel in) {
		// Fields are assigned directly rather than through setters, and the reads mirror
		// writeToParcel.
		this.id = in.readString();
		this.songName = in.readString();
		this.subjectId = in.readString();
		this.singer = in.readString();
		this.intro = in.readString();
		this.songCoverUrl = in.readString();
		this.songUrl = in.readString();
		this.playCount = in.readInt();
	}

	public static final Parcelable.Creator<ClassicsSong> CREATOR = new Parcelable.Creator<ClassicsSong>() {
		@Override
		public ClassicsSong createFromParcel(Parcel source) {
			return new ClassicsSong(source);
		}

		@Override
		public ClassicsSong[] newArray(int size) {
			return new ClassicsSong[size];
		}
	};

	/**
	 * Returns null only for a null jo. Missing string keys become null rather than "", and a
	 * missing playCount becomes 0.
	 */
	public static ClassicsSong createClassicsSong(JSONObject jo) {
		ClassicsSong object = null;
		if (jo == null) {
			LogUtils.i("the json is empty");
		} else {
			object = null;
			try {
				object  = new ClassicsSong();
				// No id is generated here, so a song without "id" keeps a null id.
				object.setId(jo.optString("id", null));
				object.setSongName(jo.optString("songName", null));
				object.setSubjectId(jo.optString("subjectId", null));
				object.setSinger(jo.optString("singer", null));
				object.setIntro(jo.optString("intro", null));
				object.setSongCoverUrl(jo.optString("songCoverUrl", null));
				object.setSongUrl(jo.optString("songUrl", null));
				object.setPlayCount(jo.optInt("playCount", 0));
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		return object;
	}

	/**
	 * Returns null for a null or empty array. If any element is not a JSON object, getJSONObject
	 * throws, the exception is caught, and the whole result is null rather than a partial list.
	 */
	public static ArrayList<ClassicsSong> createClassicsSongList(JSONArray array) {
		try {
			if (array == null || array.length() == 0) {
				return null;
			}
			int length = array.length();
			ArrayList<ClassicsSong> list = new ArrayList<ClassicsSong>();
			ClassicsSong tmpObject;
			JSONObject tmp;
			for (int i = 0; i < length; i++) {
				tmp = array.getJSONObject(i);
				if (tmp == null) {
					continue;
				}
				tmpObject = ClassicsSong
						.createClassicsSong(tmp);
				if (tmpObject == null) {
					continue;
				}
				list.add(tmpObject);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
