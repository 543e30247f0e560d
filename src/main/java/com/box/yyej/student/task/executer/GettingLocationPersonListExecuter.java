/*
 * Converts a response into a ResponseResult whose payload is a List<MapData> built from
 * data.teacherSetList, with the state from "code" and the remark from "subMessage".
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.MapData;

import java.util.List;

import org.json.JSONObject;

public class GettingLocationPersonListExecuter extends BaseExecuter
{
	public GettingLocationPersonListExecuter(String url, String body, ExecuterListener listener)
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
				// getJSONArray throws when "teacherSetList" is missing, and the catch below then
				// turns the whole result into null. An absent "data", by contrast, keeps the state
				// and remark.
				List<MapData> mapList = MapData.createMapDataList(data.getJSONArray("teacherSetList"));

				result.setData(mapList);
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
