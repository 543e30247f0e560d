/*
 * Parses the teachers of a teaching point into a ResponseResult whose data is always an Android
 * Bundle. The Teacher list sits under that Bundle's "data" key and is added only when the reply
 * has a "data" object.
 */
package com.box.yyej.student.task.executer;

import android.os.Bundle;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Teacher;

import org.json.JSONObject;

public class GettingTeachersOfTeachingPointExecuter extends BaseExecuter {

	public GettingTeachersOfTeachingPointExecuter(String url, String params,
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
			Bundle myData=new Bundle();
			if(data!=null){
				myData.putParcelableArrayList("data", Teacher.createTeacherList(data.optJSONArray("teacherList")));
			}
			// The Bundle is set even when it is empty, so callers always get a Bundle and must
			// check its "data" key instead of testing for null.
			rr.setData(myData);
		} catch (Exception e) {
			e.printStackTrace();
			rr = null;
		}
		return rr;
	}

}
