/*
 * Turns the reply to a pay-order request into a ResponseResult with only the "code" state, -1 when
 * absent, and the "subMessage" remark. Any data field is ignored, and any exception, including one
 * from a null reply, returns null.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class PayingOrderExecuter extends BaseExecuter {
	
	public PayingOrderExecuter(String url, String params, ExecuterListener listener) {
		super(url, params, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult rr = null;
		try {
			rr = new ResponseResult();
			rr.setState(jo.optInt("code", -1));
			rr.setRemark(jo.optString("subMessage", null));

		} catch (Exception e) {
			e.printStackTrace();
			rr = null;
		}
		return rr;
	}

}
