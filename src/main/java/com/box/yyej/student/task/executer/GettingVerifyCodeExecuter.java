/*
 * Parses the reply to a verification-code request into a ResponseResult. The state comes from
 * "code", the remark from "subMessage", and the data is the "template" string when the reply has a
 * "data" object.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class GettingVerifyCodeExecuter extends BaseExecuter {

	public GettingVerifyCodeExecuter(String url, String params, ExecuterListener listener) {
		super(url, params, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult rr = null;
		try {
			rr = new ResponseResult();
			rr.setState(jo.optInt("code", -1));
			rr.setRemark(jo.optString("subMessage", null));
			JSONObject data=jo.optJSONObject("data");
			if(data!=null){
				// With no template key, null is stored as the data.
				String template=data.optString("template", null);
				rr.setData(template);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rr = null;
		}
		return rr;
	}

}
