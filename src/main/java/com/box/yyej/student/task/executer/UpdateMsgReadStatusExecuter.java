/*
 * Maps the reply to a message read-status update into a ResponseResult of code and sub-message
 * only.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class UpdateMsgReadStatusExecuter extends BaseExecuter {

	public UpdateMsgReadStatusExecuter(String url, String body, ExecuterListener listener) {
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			result.setState(jo.optInt("code", -1));
			// An absent code gives -1 and an absent subMessage gives null; an exception drops the
			// result and returns null.
			result.setRemark(jo.optString("subMessage", null));			
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
