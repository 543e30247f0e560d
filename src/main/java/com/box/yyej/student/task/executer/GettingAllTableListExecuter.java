/*
 * Parses a lesson-table reply into a ResponseResult. The code and subMessage become state and
 * remark, and data.lessonList becomes a list of RichLesson objects built with the student type.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.data.RichLesson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GettingAllTableListExecuter extends BaseExecuter {

	public GettingAllTableListExecuter(String host, String arguments,
			ExecuterListener listener) {
		super(host, arguments, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject response) {
		ResponseResult result = null;

		try {
			result = new ResponseResult();
			int state = response.optInt("code", -1);
			String remark = response.optString("subMessage", null);
			result.setState(state);
			result.setRemark(remark);

			JSONObject dataObj = response.optJSONObject("data");
			if (dataObj != null) {
				JSONArray lessonList = dataObj.optJSONArray("lessonList");
				// Both the data object and lessonList must be present for data to be set.
				// Otherwise only state and remark are filled.
				if (lessonList != null) {
					ArrayList<RichLesson> richLessonList = RichLesson
							.createRichLessonList(lessonList, RichLesson.TYPE_STUDENT);
					result.setData(richLessonList);
				}
			}

		} catch (Exception e) {
			// Any exception, including one thrown while building the lessons, discards the result,
			// and null is returned.
			e.printStackTrace();
			result = null;
		}

		return result;

	}

}
