/*
 * Parses a lesson-table list response: the state comes from "code" (-1 if absent), the remark from
 * "subMessage", and an ArrayList<LessonTable> from data.lessonTableList becomes the payload.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.LessonTable;
import com.box.yyej.data.ResponseResult;

import java.util.ArrayList;

import org.json.JSONObject;

public class GettingMonthTableListExecuter extends BaseExecuter
{
	public GettingMonthTableListExecuter(String url, String body, ExecuterListener listener)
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
			// Without "data", the result keeps its state and remark but gets no payload; any
			// exception makes the whole result null.
			if (data != null)
			{
				ArrayList<LessonTable> list = LessonTable.createLessonTableList(data.optJSONArray("lessonTableList"));
				result.setData(list);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = null;
		}

		return result;
	}
}
