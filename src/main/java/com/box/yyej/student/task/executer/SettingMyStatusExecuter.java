/*
 * Maps the reply to a status change into a ResponseResult with the code and sub-message only.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class SettingMyStatusExecuter extends BaseExecuter {

	public SettingMyStatusExecuter(String url, String body, ExecuterListener listener) {
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			result.setState(jo.optInt("code", -1));
			// A missing code reads as -1; any exception discards the result and the method returns
			// null.
			result.setRemark(jo.optString("subMessage", null));			
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
