/*
 * Parses a version-check reply into a ResponseResult of state and remark only. Any version details
 * in the reply are not read here.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class CheckingVersionExecuter extends BaseExecuter {
	public CheckingVersionExecuter(String host, String arguments,
			ExecuterListener listener) {
		super(host, arguments, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject response) {
		ResponseResult result = null;

		try {
			result = new ResponseResult();
			// A missing code yields -1 and a missing subMessage yields null. On an exception the
			// method returns null.
			int state = response.optInt("code", -1);
			String remark = response.optString("subMessage", null);
			result.setState(state);
			result.setRemark(remark);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;

	}

}
