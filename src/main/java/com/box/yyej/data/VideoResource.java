/*
 * Holds one video: an id, its url, a screenshot ImageResource and a remark used as name or
 * subtitle. It moves between screens as a Parcelable, and it can be cloned with a separately
 * cloned screenshot. It converts to and from JSON through the static create methods, which use the
 * keys id, url, screenshot and remark on both sides, so a JSON round trip keeps all four fields.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频资源类
 */
public class VideoResource implements Parcelable,Cloneable {
	String ID;//id
	String url;//视频路径
	ImageResource screenshot;//截图
	String remark;//名称或二级标题
	
	public static final Parcelable.Creator<VideoResource> CREATOR = new Parcelable.Creator<VideoResource>() {
		public VideoResource createFromParcel(Parcel in) {
			return new VideoResource(in);
		}

		public VideoResource[] newArray(int size) {
			return new VideoResource[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the Parcel constructor: string, string, value, string.
		dest.writeString(ID);
		dest.writeString(url);
		dest.writeValue(screenshot);
		dest.writeString(remark);
	}
	public VideoResource(Parcel in){
		// The class loader lets readValue locate the ImageResource class while unparcelling.
		ClassLoader classLoader = getClass().getClassLoader();

		setID(in.readString());
		setUrl(in.readString());
		setScreenshot((ImageResource)in.readValue(classLoader));
		setRemark(in.readString());
	}
	public VideoResource() {
	}
	/**
	 *设置ID
	 */

	public void setID(String ID) {
		this.ID = ID;
	}
	/**
	 *获得ID
	 */
	public String getID() {
		return ID;
	}
	/**
	 *设置视频路径
	 */

	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 *获得视频路径
	 */
	public String getUrl() {
		return url;
	}
	/**
	 *设置视频截图
	 */
	public void setScreenshot(ImageResource shot) {
		this.screenshot = shot;
	}
	/**
	 *获得视频截图
	 */
	public ImageResource getScreenshot() {
		return screenshot;
	}
	/**
	 *设置名称或二级标题
	 */
	public void setRemark(String remark){
		this.remark=remark;
	}
	/**
	 *获得名称或二级标题
	 */
	public String getRemark(){
		return remark;
	}
	@Override
	public VideoResource clone(){
		VideoResource tmp=null;
		try {
			// super.clone copies every field by reference; the screenshot is then replaced with
			// the result of screenshot.clone() instead of being shared.
			tmp=(VideoResource)super.clone();
			if(screenshot!=null){
				tmp.screenshot=screenshot.clone();
			}
		} catch (Exception e) {
			// On failure the stack trace is printed and null is returned.
			e.printStackTrace();
		}
		return tmp;
	}
	/**
	 * 从给定的json对象解析生成VideoResource对象
	 * @param jo 含有视频资源信息的json对象
	 * @return 返回新的VideoResource对象
	 */
	public static VideoResource createVideoResource(JSONObject jo){
		// A null jo throws inside the try, and the method then returns null.
		try{
			VideoResource resource = new VideoResource();
			// optString with a null fallback keeps absent keys null.
			resource.setID(jo.optString("id",null));
			resource.setUrl(jo.optString("url",null));
			resource.setScreenshot(ImageResource.createImageResource(jo.optJSONObject("screenshot")));
			resource.setRemark(jo.optString("remark",null));
			return resource;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 用json数组生成videoResource列表
	 * 
	 * @param ja 包含VideoResource列表的json数组
	 * @return VideoResource列表，如果生成产生错误，返回null
	 */

	public static ArrayList<VideoResource> createVideoResourceList(JSONArray ja){
		try {
			// Null or empty input gives null, not an empty list.
			if ((ja == null) || ((ja.length()) == 0))
				return null;

			ArrayList<VideoResource> list = new ArrayList<VideoResource>();
			JSONObject tmp;
			VideoResource tmpObject;
			for (int i = 0, length = ja.length(); i < length; i++) {
				// getJSONObject throws for an element that is not an object, which makes the whole
				// method return null; entries that createVideoResource cannot parse are only
				// skipped.
				tmp = ja.getJSONObject(i);
				if (tmp != null) {
					tmpObject = createVideoResource(tmp);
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
	 * 用VideoResource对象生成json对象
	 * @param resource 将该对象转为json对象
	 * @return json对象
	 */
	public static JSONObject createJSONObject(VideoResource resource){
		JSONObject json = null;
		try {
			json = new JSONObject();
			// putOpt adds no key when the value is null.
			json.putOpt("id", resource.getID());
			json.putOpt("url", resource.getUrl());
			json.putOpt("screenshot", ImageResource.createJSONObject(resource.getScreenshot()));
			json.putOpt("remark", resource.getRemark());
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	/**
	 * 用VideoResource列表生成json数组
	 * @param videoResource 包含视频的列表
	 * @return 返回生成的json数组
	 */
	public static JSONArray createJSONArray(ArrayList<VideoResource> videoResource){
		// A null list is logged and returns null before any JSON is built; null elements in the
		// loop below are skipped.
		if(videoResource==null){
			LogUtils.e("The videoResource is null\uff01");
			return null;
		}
		try {
			JSONArray ja = new JSONArray();
			for (VideoResource tmp : videoResource) {
				if (tmp != null)
					ja.put(createJSONObject(tmp));
			}
			return ja;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
