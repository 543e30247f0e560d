/*
 * Reads the reply to a submitted lesson review into a ResponseResult carrying code, sub-message
 * and the returned lessonReviewId string.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class SubmittingLessonReviewExecuter extends BaseExecuter {

	public SubmittingLessonReviewExecuter(String url, String body, ExecuterListener listener) {
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			result.setState(jo.optInt("code", -1));
			result.setRemark(jo.optString("subMessage", null));
			JSONObject data = jo.optJSONObject("data");
			if(data != null){
				// optString without a fallback yields an empty string for a missing key; when data
				// itself is missing, no data is set.
				String lessonReviewId = data.optString("lessonReviewId");
				result.setData(lessonReviewId);
			}			
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
