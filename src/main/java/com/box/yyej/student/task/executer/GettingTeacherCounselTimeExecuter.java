/*
 * Turns the server's JSON reply about a teacher's counsel times into a ResponseResult. The state
 * comes from "code", the remark from "subMessage", the raw reply text is kept, and the data is a
 * TimeInterval list built from data.counselTimeList. Any exception while building the result makes
 * getResponse return null instead of a partial result.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.data.TimeInterval;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GettingTeacherCounselTimeExecuter extends BaseExecuter {

	public GettingTeacherCounselTimeExecuter(String url, String params,
			ExecuterListener listener) {
		super(url, params, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult rr = null;
		try {
			rr = new ResponseResult();
			// Of these executers, only this one keeps the full reply text alongside the parsed
			// fields.
			rr.setOriginalData(jo.toString());
			rr.setState(jo.optInt("code", -1));
			rr.setRemark(jo.optString("subMessage", null));
			JSONObject data=jo.optJSONObject("data");
			if(data!=null){
				JSONArray timeUnitListJA = data.optJSONArray("counselTimeList");
				List<TimeInterval> timeIntervalList = TimeInterval
						.createTimeIntervalList(timeUnitListJA);
			    // The data stays unset when the factory returns null, so callers must be ready for
			    // a null data field.
			    if(timeIntervalList!=null){
			    	rr.setData(timeIntervalList);
			    }
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			rr = null;
		}
		return rr;
	}

}
