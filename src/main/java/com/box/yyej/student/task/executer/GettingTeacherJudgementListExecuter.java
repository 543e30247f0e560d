/*
 * Converts a teacher-review reply into a ResponseResult carrying a Judgement list built from
 * data.teacherReviewList. The "code" and "subMessage" fields become the state and remark. When
 * "data" is absent, the result still returns with no data; an exception anywhere discards it and
 * returns null.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Judgement;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GettingTeacherJudgementListExecuter extends BaseExecuter {

	public GettingTeacherJudgementListExecuter(String url, String params,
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
			
			JSONObject data = jo.optJSONObject("data");
			if (data != null) {
				// A missing or non-array teacherReviewList reaches createJudgementList as null.
				JSONArray judgementListJA = data.optJSONArray("teacherReviewList");
				ArrayList<Judgement> judgementList = Judgement
						.createJudgementList(judgementListJA);
				rr.setData(judgementList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rr = null;
		}
		return rr;
	}

}
