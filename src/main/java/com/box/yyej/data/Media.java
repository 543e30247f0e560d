/*
 * Models one image or video item and moves it between three forms: a Parcel for Intents and
 * Bundles, a JSONObject for server data, and lists of either. JSON parsing is forgiving, turning
 * missing keys into null strings or zero numbers. createMediaList returns null for null, empty or
 * malformed arrays instead of a partial list.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 媒体资源（图片或视频）
 */
public class Media implements Parcelable {
	/**
	 * Field order in writeToParcel must match the reads in the Parcel constructor.
	 */
	String url;//图片地址或视频截图地址
	String videoUrl;//视频地址
	String title;//标题
	float duration;//视频时长（秒）
	String uploadTime;//上传时间
	int status;//状态
	int type;//类型

	/**
	 * Android's Parcel machinery uses CREATOR to rebuild Media objects and arrays of them.
	 */
	public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
		public Media createFromParcel(Parcel in) {
			return new Media(in);
		}

		public Media[] newArray(int size) {
			return new Media[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(videoUrl);
		dest.writeString(title);
		dest.writeFloat(duration);
		dest.writeString(uploadTime);
		dest.writeInt(status);
		dest.writeInt(type);
	}

	public Media(Parcel in) {
		url = in.readString();
		videoUrl = in.readString();
		title = in.readString();
		duration = in.readFloat();
		uploadTime = in.readString();
		status = in.readInt();
		type = in.readInt();
	}

	public Media() {
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getTitle() {
		return title;
	}

	public float getDuration() {
		return duration;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 从给定的json对象解析生成Media对象
	 */
	public static Media createMedia(JSONObject jo) {
		try {
			Media media = new Media();
			// The null fallbacks keep absent keys as null fields.
			media.url = jo.optString("url", null);
			media.videoUrl = jo.optString("videoUrl", null);
			media.title = jo.optString("title", null);
			// Missing numeric keys become 0, so a parsed 0 cannot be told apart from an absent
			// value. A null jo throws inside the try and yields null.
			media.duration = (float) jo.optDouble("duration", 0);
			media.uploadTime = jo.optString("uploadTime", null);
			media.status = jo.optInt("status", 0);
			media.type = jo.optInt("type", 0);
			return media;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 用json数组生成Media列表，数组为空或解析出错时返回null
	 */
	public static ArrayList<Media> createMediaList(JSONArray ja) {
		try {
			if ((ja == null) || ((ja.length()) == 0))
				return null;

			ArrayList<Media> list = new ArrayList<Media>();
			JSONObject tmp;
			Media tmpObject;
			for (int i = 0, length = ja.length(); i < length; i++) {
				// getJSONObject throws when an element is not an object, which abandons the whole
				// list and returns null rather than skipping that element.
				tmp = ja.getJSONObject(i);
				if (tmp != null) {
					tmpObject = createMedia(tmp);
					if (tmpObject != null)
						list.add(tmpObject);
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 用Media对象生成json对象
	 */
	public static JSONObject createJSONObject(Media media) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			// putOpt skips null values.
			json.putOpt("url", media.url);
			json.putOpt("videoUrl", media.videoUrl);
			json.putOpt("title", media.title);
			// Numbers are always written, even 0, while null strings are left out, so createMedia
			// on the result restores the same values. A NaN or infinite duration makes the put
			// throw, and the method then returns null.
			json.putOpt("duration", media.duration);
			json.putOpt("uploadTime", media.uploadTime);
			json.putOpt("status", media.status);
			json.putOpt("type", media.type);
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * 用Media列表生成json数组
	 */
	public static JSONArray createJSONArray(ArrayList<Media> medias) {
		// A null list is logged and gives null, an empty one gives an empty array, and null
		// entries inside are skipped.
		if (medias == null) {
			LogUtils.e("The medias is null\uff01");
			return null;
		}
		JSONArray ja = new JSONArray();
		for (Media tmp : medias) {
			if (tmp != null)
				ja.put(createJSONObject(tmp));
		}
		return ja;
	}
}
