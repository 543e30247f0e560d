/*
 * Parses the reply to a sent chat message into a ResponseResult. It holds the ts timestamp, the
 * code, the sub-message and, when data exists, the server's msgId string.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class SubmittingChatMessageExecuter extends BaseExecuter {

	public SubmittingChatMessageExecuter(String url, String body, ExecuterListener listener) {
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			// Among these parsers only this one also keeps ts; it is null when absent, as msgId is
			// below.
			result.setTimeStamp(jo.optString("ts", null));
			result.setState(jo.optInt("code", -1));
			result.setRemark(jo.optString("subMessage", null));

			JSONObject joData = jo.optJSONObject("data");
			if(joData != null){
				String res = joData.optString("msgId", null);
				result.setData(res);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
