/*
 * Reads a lesson-table response: the state comes from "code" (-1 when absent), the remark from
 * "subMessage", and a single LessonTable built from the "lessonTable" object under "data" becomes
 * the payload.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.LessonTable;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class GettingLessonTableExecuter extends BaseExecuter
{
	public GettingLessonTableExecuter(String url, String body, ExecuterListener listener)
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
				LessonTable lesson = LessonTable.createLessonTable(data.optJSONObject("lessonTable"));
				result.setData(lesson);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any parse exception replaces the result with null, so a caller never receives the
			// state without the table.
			result = null;
		}

		return result;
	}
}
