/*
 * Parses a refund-check reply into a ResponseResult whose data is a Bundle. The Bundle holds
 * "status" from data.enable (false when absent), "remark" from data.reason, and, under "data", the
 * RefundRequest built from data.refundRequest.
 */
package com.box.yyej.student.task.executer;

import android.os.Bundle;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.RefundRequest;

import org.json.JSONObject;

public class PrequttingCourseExecuter extends BaseExecuter {

	public PrequttingCourseExecuter(String url, String params,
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
			JSONObject data=jo.optJSONObject("data");
			if(data!=null){
				Bundle bundle=new Bundle();
				// The Bundle stores enable and reason under the keys "status" and "remark", so
				// readers must use the Bundle keys, not the JSON names.
				bundle.putBoolean("status", data.optBoolean("enable", false));
				bundle.putString("remark", data.optString("reason", null));
				bundle.putParcelable("data", RefundRequest.createRefundRequest(data.optJSONObject("refundRequest")));
				// With no "data" object nothing is set, and the result carries null data.
				rr.setData(bundle);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rr = null;
		}
		return rr;
	}

}
