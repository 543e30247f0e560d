/*
 * Reduces the reply to a set-teacher request to a ResponseResult of code and sub-message.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class SetHisTeacherExecuter extends BaseExecuter {

	public SetHisTeacherExecuter(String url, String body, ExecuterListener listener) {
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			result.setState(jo.optInt("code", -1));
			// Absent keys give -1 and null; an exception, including one from a null jo, makes the
			// whole method return null.
			result.setRemark(jo.optString("subMessage", null));
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
