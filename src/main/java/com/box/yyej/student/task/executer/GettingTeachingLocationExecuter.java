/*
 * Reads a teaching-point reply into a ResponseResult whose data is a Bundle holding, under the key
 * "data", the TeachingPoint built from data.teachingPoint. The state and remark come from "code"
 * and "subMessage".
 */
package com.box.yyej.student.task.executer;

import android.os.Bundle;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.TeachingPoint;

import org.json.JSONObject;

public class GettingTeachingLocationExecuter extends BaseExecuter {

	public GettingTeachingLocationExecuter(String url, String params,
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
			// The Bundle is created before the check so that the result always carries one;
			// without a "data" object it stays empty, and getParcelable("data") on it gives null.
			Bundle myData=new Bundle();
			if(data!=null){
				TeachingPoint teachingPoint=TeachingPoint.createTeachingPoint(data.optJSONObject("teachingPoint"));
				myData.putParcelable("data", teachingPoint);
			}
			rr.setData(myData);
		} catch (Exception e) {
			e.printStackTrace();
			rr = null;
		}
		return rr;
	}

}
