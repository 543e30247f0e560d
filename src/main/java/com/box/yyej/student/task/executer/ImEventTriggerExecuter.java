/*
 * Reduces the reply to an IM event trigger to a ResponseResult with only a state, taken from
 * "code" or -1 when absent, and a remark from "subMessage". No data is read, and a null reply or
 * any exception gives a null result.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class ImEventTriggerExecuter extends BaseExecuter {

	public ImEventTriggerExecuter(String url, String params,
			ExecuterListener listener) {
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
