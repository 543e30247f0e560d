/*
 * Parses one page of a teacher listing into a ResponseResult whose data is the Teacher list built
 * from data.teacherList. On any exception getResponse returns null, so a thrown parse error never
 * leaves a half-filled result behind.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Teacher;

import java.util.ArrayList;

import org.json.JSONObject;

public class GettingTeacherListPageExecuter extends BaseExecuter {

	public GettingTeacherListPageExecuter(String url, String params, ExecuterListener listener) {
		super(url, params, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult rr = null;
		try {
			rr = new ResponseResult();
			rr.setState(jo.optInt("code", -1));
			rr.setRemark(jo.optString("subMessage", null));
			JSONObject data=jo.optJSONObject("data");
			if(data!=null){
				// optJSONArray returns null for a missing or non-array teacherList, and that null
				// is passed on to createTeacherList.
				ArrayList<Teacher> teacherList=Teacher.createTeacherList(data.optJSONArray("teacherList"));
				rr.setData(teacherList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rr = null;
		}
		return rr;
	}

}
