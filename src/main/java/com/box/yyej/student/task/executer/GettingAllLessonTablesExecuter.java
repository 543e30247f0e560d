/*
 * Parses a server JSON reply into a ResponseResult carrying a list of LessonTable objects. The
 * constructor hands the URL, request body and listener unchanged to BaseExecuter, and getResponse
 * does the conversion.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.LessonTable;
import com.box.yyej.data.ResponseResult;

import java.util.ArrayList;

import org.json.JSONObject;

public class GettingAllLessonTablesExecuter extends BaseExecuter {

	public GettingAllLessonTablesExecuter(String url,String body, ExecuterListener listener) {
		super(url,body, listener);
	}
	@Override
	public ResponseResult getResponse(JSONObject jo)
	{
		try 
		{
			ResponseResult result = new ResponseResult();
			// A missing "code" gives state -1, and a missing "subMessage" gives a null remark.
			result.setState(jo.optInt("code", -1));
			result.setRemark(jo.optString("subMessage", null));
			JSONObject data = jo.optJSONObject("data");
			// With no "data" object, the result is still returned, only without a list set.
			if(data!= null)
			{
				ArrayList<LessonTable> list = LessonTable.createLessonTableList(data.optJSONArray("lessonTableList"));
				result.setData(list);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
