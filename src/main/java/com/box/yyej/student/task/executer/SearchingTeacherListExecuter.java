/*
 * Parses a teacher search reply into a ResponseResult of code, sub-message and a Teacher list. The
 * list is made by Teacher.createTeacherList from the teacherList array inside data.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Teacher;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchingTeacherListExecuter extends BaseExecuter {

	public SearchingTeacherListExecuter(String url, String body, ExecuterListener listener) {
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			result.setState(jo.optInt("code", -1));
			result.setRemark(jo.optString("subMessage", null));
			JSONObject joData = jo.optJSONObject("data");
			List<Teacher> res = null;
			if (joData != null) {
				JSONArray ja = joData.optJSONArray("teacherList");
				res = Teacher.createTeacherList(ja);
			}
			// Unlike the book-list parser, data is set even when there is no data object, so in
			// that case it is explicitly null.
			result.setData(res);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
