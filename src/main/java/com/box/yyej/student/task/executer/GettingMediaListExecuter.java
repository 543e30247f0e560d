/*
 * Builds a ResponseResult for a media-list response, with the state from "code", the remark from
 * "subMessage", and a List<Media> from data.mediaList as the payload.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.Media;
import com.box.yyej.data.ResponseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GettingMediaListExecuter extends BaseExecuter
{
	public GettingMediaListExecuter(String url, String body, ExecuterListener listener)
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

			// Starting from an empty list means a response without "data" still yields a non-null,
			// empty payload.
			List<Media> list = new ArrayList<Media>();
			if (data != null)
			{
				// getJSONArray throws if "mediaList" is absent, so that case ends in a null result
				// rather than an empty list.
				JSONArray array = data.getJSONArray("mediaList");
				if (array != null)
				{
					list = Media.createMediaList(array);
				}
			}

			result.setData(list);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = null;
		}

		return result;
	}
}
