/*
 * Parses a teacher-detail reply into a ResponseResult whose data is the Teacher built from
 * data.teacher. The status comes from "code", with -1 as the fallback, and the remark from
 * "subMessage". Any exception, including one from a null reply, yields null.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Teacher;

import org.json.JSONObject;

public class GettingTeacherDetailExecuter extends BaseExecuter {

	public GettingTeacherDetailExecuter(String url, String params,
			ExecuterListener listener) {
		super(url, params, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult rr = null;
		try {
			rr = new ResponseResult();
			rr.setState(jo.optInt("code", -1));
			rr.setRemark(jo.optString("subMessage", null));
			JSONObject data = jo.optJSONObject("data");
			if (data != null) {
				// optJSONObject gives null when "teacher" is missing or is not an object, and that
				// null goes straight to createTeacher.
				JSONObject tJO = data.optJSONObject("teacher");
				Teacher teacherObject = Teacher.createTeacher(tJO);
				rr.setData(teacherObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rr = null;
		}
		return rr;
	}

}
