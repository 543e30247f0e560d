/*
 * Reads the reply to a registration request into a ResponseResult of code and sub-message only; no
 * data is set.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class RegisterExecuter extends BaseExecuter {

	public RegisterExecuter(String url, String body, ExecuterListener listener) {
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			result.setState(jo.optInt("code", -1));
			// subMessage falls back to null when absent, and a thrown exception discards the
			// result and returns null.
			result.setRemark(jo.optString("subMessage", null));
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
