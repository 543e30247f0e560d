/*
 * Turns a lesson-detail JSON response into a ResponseResult: the "code" field becomes the state
 * (-1 when absent), "subMessage" becomes the remark, and the "lesson" object inside "data" is
 * built into the payload.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.Lesson;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class GettingLessonDetailExecuter extends BaseExecuter
{
	public GettingLessonDetailExecuter(String url, String body, ExecuterListener listener)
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
			if (data != null)
			{
				Lesson lesson = Lesson.createLesson(data.optJSONObject("lesson"));
				result.setData(lesson);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Discarding the partly filled result means callers get null rather than a state with
			// no lesson.
			result = null;
		}

		return result;
	}
}
