/*
 * Turns the reply to a play-count update into a ResponseResult carrying only the code and
 * sub-message.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class UpdateSongPlayCountExecuter extends BaseExecuter {

	public UpdateSongPlayCountExecuter(String url, String body, ExecuterListener listener) {
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			result.setState(jo.optInt("code", -1));
			// A missing or non-numeric code becomes -1; any exception, including one from a null
			// jo, yields null.
			result.setRemark(jo.optString("subMessage", null));			
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
