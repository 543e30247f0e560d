/*
 * Turns the logout reply into a ResponseResult holding just the "code" state, -1 when absent, and
 * the "subMessage" remark. A null reply or any thrown exception makes getResponse return null.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class LogoutExecuter extends BaseExecuter {

	public LogoutExecuter(String url, String params, ExecuterListener listener) {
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
