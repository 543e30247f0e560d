/*
 * Reads the reply to a profile update into a ResponseResult with only a state and remark, taken
 * from "code" (falling back to -1) and "subMessage". The reply's data is not examined, and
 * failures return null.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class ModifyingMyInfoExecuter extends BaseExecuter {

	public ModifyingMyInfoExecuter(String url, String params, ExecuterListener listener) {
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
