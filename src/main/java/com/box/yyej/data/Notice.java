/*
 * Represents a public notice kept in yyej_notice, built on the Push base class, with server JSON
 * read by createNotice and createNoticeList. The content is held both in this class's own field
 * and in Push, and getContent prefers the local copy.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.box.common.util.TimeUtil;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：公告信息
 */
@Table(name = "yyej_notice")
public class Notice extends Push {
	private String content;

	/**
	 * Only Push's fields are restored from the parcel. The local content field stays null, so
	 * getContent falls back to the value Push restored.
	 */
	public Notice(Parcel in) {
		super(in);
	}

	public Notice() {

	}

	public void setContent(String content) {
		this.content = content;
		super.setContent(this.content);
	}

	@Override
	public String getContent() {
		// A null or empty local value falls back to Push's content, cast to String.
		return TextUtils.isEmpty(content) ? (String) super.getContent() : content;
	}

	public static Notice createNotice(JSONObject object) {
		Notice tmpNotice = null;
		try {
			tmpNotice = new Notice();
			tmpNotice.setID(object.optString("id", null));
			tmpNotice.setTitle(object.optString("title", null));
			tmpNotice.setContent(object.optString("content", null));
			tmpNotice.setTimeSend(TimeUtil.parseDate(object.optString("sendTime", null), "yyyy-MM-dd HH:mm:ss"));
			tmpNotice.setActionString(object.optString("action", null));
			// The cast keeps only the low 8 bits, so a type of 200 becomes -56. A missing type
			// gives 0.
			tmpNotice.setContentType((byte) object.optInt("type", 0));
		} catch (Exception e) {
			tmpNotice = null;
			e.printStackTrace();
		}
		return tmpNotice;
	}

	/**
	 * A null or zero-length array returns null. A non-object element makes the whole result null.
	 * Notices that createNotice rejects are skipped.
	 */
	public static ArrayList<Notice> createNoticeList(JSONArray array) {
		ArrayList<Notice> notices = null;
		try {
			if (array == null) {
				return null;
			}
			int size = array.length();
			if (size == 0) {
				return null;
			}
			notices = new ArrayList<Notice>();
			for (int i = 0; i < size; i++) {
				JSONObject tmp = array.getJSONObject(i);
				if (tmp == null) {
					continue;
				}

				Notice notice = createNotice(tmp);
				if (notice == null) {
					continue;
				}

				notices.add(notice);
			}
		} catch (Exception e) {
			notices = null;
			e.printStackTrace();
		}
		return notices;
	}
}
