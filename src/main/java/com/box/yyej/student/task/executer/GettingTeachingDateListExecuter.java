/*
 * Turns a teaching-date reply into a ResponseResult carrying the TeachingDate list built from
 * data.teachingDateList, with the state from "code" and the remark from "subMessage". A null reply
 * or an exception returns null.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.TeachingDate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GettingTeachingDateListExecuter extends BaseExecuter {

	public GettingTeachingDateListExecuter(String url, String params,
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
				JSONArray teachingDateListJA=data.optJSONArray("teachingDateList");
			    // A missing array and an empty one both leave the data unset; for example,
			    // "teachingDateList": [] gives null data rather than an empty list, so callers
			    // only need to test for null.
			    if(teachingDateListJA!=null&&teachingDateListJA.length()!=0){
					ArrayList<TeachingDate> teachingDateList=TeachingDate.createTeachingDate(teachingDateListJA);
					rr.setData(teachingDateList);
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
			rr = null;
		}
		return rr;
	}

}
