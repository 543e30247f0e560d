/*
 * Maps the reply to a real-name change onto a ResponseResult holding only the "code" state, -1
 * when missing, and the "subMessage" remark. No payload is read; a null reply or an exception
 * yields null.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

/** * @Description:  修改姓名执行类 */
public class ModifyingRealnameExecuter extends BaseExecuter {

	public ModifyingRealnameExecuter(String url, String params, ExecuterListener listener) {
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
