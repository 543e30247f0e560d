/*
 * Maps the reply to a lesson-sign rejection into a ResponseResult holding just the code and
 * sub-message.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class RejectingLessonSignExecuter extends BaseExecuter {

	public RejectingLessonSignExecuter(String url, String body, ExecuterListener listener) {
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			// The code defaults to -1 when absent or not numeric; on any exception the partly
			// built result is dropped and null is returned.
			result.setState(jo.optInt("code", -1));
			result.setRemark(jo.optString("subMessage", null));			
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
