/*
 * Wraps the reply to an inform request in a ResponseResult carrying only the "code" state (-1 when
 * missing) and the "subMessage" remark. Any "data" in the reply is ignored, and a null reply or an
 * exception returns null.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class InformPersonExecuter extends BaseExecuter {

	public InformPersonExecuter(String url, String params, ExecuterListener listener) {
		super(url, params, listener);
	}
	
	@Override
	public void run() {
		super.run();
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
