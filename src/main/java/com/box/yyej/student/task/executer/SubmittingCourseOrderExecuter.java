/*
 * Reads the reply to a course order into a ResponseResult whose data is the new orderId string,
 * alongside the code and sub-message.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class SubmittingCourseOrderExecuter extends BaseExecuter {

	public SubmittingCourseOrderExecuter(String url, String body, ExecuterListener listener) {
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			result.setState(jo.optInt("code", -1));
			result.setRemark(jo.optString("subMessage", null));

			JSONObject data = jo.optJSONObject("data");
			if(data != null){
				// With no fallback given, org.json returns an empty string, not null, when orderId
				// is absent.
				String orderId = data.optString("orderId");
				result.setData(orderId);
			}			
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
