/*
 * Reduces the reply to this upload request to a ResponseResult of code and sub-message; data stays
 * unset.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class UploadGetuiCIdExecuter extends BaseExecuter {

	public UploadGetuiCIdExecuter(String url, String body, ExecuterListener listener) {
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			result.setState(jo.optInt("code", -1));
			// Absent keys read as -1 and null; an exception discards the partly built result and
			// returns null.
			result.setRemark(jo.optString("subMessage", null));			
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
