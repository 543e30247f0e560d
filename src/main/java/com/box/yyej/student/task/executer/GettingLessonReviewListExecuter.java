/*
 * Parses a lesson-review list response into a ResponseResult carrying the state from "code" (-1 if
 * missing), the remark from "subMessage", and an ArrayList<LessonReview> built from
 * data.lessonReviewList.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.LessonReview;
import com.box.yyej.data.ResponseResult;

import java.util.ArrayList;

import org.json.JSONObject;

public class GettingLessonReviewListExecuter extends BaseExecuter
{
	public GettingLessonReviewListExecuter(String url, String body, ExecuterListener listener)
	{
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject response)
	{
		ResponseResult result = null;
		try
		{
			result = new ResponseResult();
			result.setState(response.optInt("code", -1));
			result.setRemark(response.optString("subMessage", null));

			JSONObject data = response.optJSONObject("data");
			// When "data" is absent, only the state and remark are filled and no payload is set.
			if (data != null)
			{
				ArrayList<LessonReview> list = LessonReview.createLessonReviewList(data.optJSONArray("lessonReviewList"));
				result.setData(list);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any parse exception throws away the state already set, so the caller sees null.
			result = null;
		}

		return result;
	}
}
