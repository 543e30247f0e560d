/*
 * Holds one resume section, made of a type code and text content, and converts it to and from a
 * Parcel and JSON. Parsing turns the HTML in content into plain text through Html.fromHtml, while
 * createJSONObject writes the stored text unchanged, so parsing and then serializing drops the
 * markup. The list methods call the single-item methods once per element and skip null results.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 简历模版
 * 
 */
public class ResumeTemplate implements Parcelable {
	public static final int TYPE_INTRODUCE = 0; // 描述
	public static final int TYPE_FEATURE = 1;// 特色
	public static final int TYPE_TEACH_EXP = 2;// 教学经历
	public static final int TYPE_OTHER = 3;// 其他

	private String ID;

	private int type;// 类型 0描述 1特色 2经历 3其他

	private String contenet;// 内容

	public ResumeTemplate() {
	}

	/**
	 * Reads the three fields in the order writeToParcel writes them, so both must change together.
	 */
	public ResumeTemplate(Parcel parcel) {
		ID = parcel.readString();
		type = parcel.readInt();
		contenet = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		dest.writeInt(type);
		dest.writeString(contenet);
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContenet() {
		return contenet;
	}

	public void setContenet(String contenet) {
		this.contenet = contenet;
	}

	public static final Creator<ResumeTemplate> CREATOR = new Creator<ResumeTemplate>() {

		@Override
		public ResumeTemplate[] newArray(int size) {
			return new ResumeTemplate[size];
		}

		@Override
		public ResumeTemplate createFromParcel(Parcel source) {

			return new ResumeTemplate(source);
		}
	};

	public static ResumeTemplate createResumeTemplate(JSONObject jo) {
		ResumeTemplate resumeTemplate = null;
		try {
			resumeTemplate = new ResumeTemplate();
			resumeTemplate.setID(jo.optString("id", null));
			// optInt without a fallback gives 0 for a missing key, which is TYPE_INTRODUCE.
			resumeTemplate.setType(jo.optInt("type"));
			// fromHtml parses the markup into styled text and toString keeps only the characters,
			// so tags are dropped; any exception here makes the method return null.
			resumeTemplate.setContenet(Html.fromHtml(jo.optString("content", null)).toString());
		} catch (Exception e) {
			e.printStackTrace();
			resumeTemplate = null;
		}
		return resumeTemplate;
	}

	public static List<ResumeTemplate> createResumeTemplateList(JSONArray ja) {
		List<ResumeTemplate> list = null;
		try {
			// Null or empty input returns null rather than an empty list.
			if (ja == null || (ja.length() == 0)) {
				return null;
			}
			int length = ja.length();
			list = new ArrayList<ResumeTemplate>();
			for (int i = 0; i < length; i++) {
				// A non-object element throws, and the catch then returns null for the whole
				// array.
				JSONObject temp = ja.getJSONObject(i);
				if (temp != null) {
					ResumeTemplate objectTemp = createResumeTemplate(temp);
					if (objectTemp != null) {
						list.add(objectTemp);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	public static JSONObject createJSONObject(ResumeTemplate object) {
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			jo.putOpt("id", object.getID());
			jo.putOpt("type", object.getType());
			jo.putOpt("content", object.getContenet());
		} catch (Exception e) {
			e.printStackTrace();
			jo = null;
		}
		return jo;
	}

	public static JSONArray createJSONArray(List<ResumeTemplate> resumeTemplates) {
		JSONArray ja = null;
		try {
			ja = new JSONArray();
			// A null list throws here and is caught, so the method returns null; null entries are
			// skipped.
			for (ResumeTemplate temp : resumeTemplates) {
				if (temp != null) {
					ja.put(createJSONObject(temp));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ja = null;
		}
		return ja;
	}
}
