/*
 * Reads a lesson-table reply into a ResponseResult, taking the state and remark from "code" and
 * "subMessage" and the data from LessonTable.createLessonTableList over data.lessonTableList.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.LessonTable;
import com.box.yyej.data.ResponseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GettingTeacherLessonTableExecuter extends BaseExecuter{

	public GettingTeacherLessonTableExecuter(String url, String params,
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
			// Without a "data" object, the result keeps only the state and remark, and callers see
			// null data.
			if(data!=null){
				JSONArray lessonTableListJA=data.optJSONArray("lessonTableList");
				ArrayList<LessonTable> lessonTableList=LessonTable.createLessonTableList(lessonTableListJA);
				rr.setData(lessonTableList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Resetting to null drops the state and remark already filled in, so a parse failure
			// looks the same to the caller as a null reply.
			rr = null;
		}
		return rr;
	}

}
