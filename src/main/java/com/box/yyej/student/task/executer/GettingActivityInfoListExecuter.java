/*
 * Parses an activity-list reply into a ResponseResult. The code and subMessage become state and
 * remark, and data.activityInfoList is turned into ActivityInfo objects by
 * ActivityInfo.createActivityInfoList.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.ActivityInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GettingActivityInfoListExecuter extends BaseExecuter {
	public GettingActivityInfoListExecuter(String host, String arguments,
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
				// optJSONArray returns null when activityInfoList is missing or is not an array,
				// and that null is still passed to createActivityInfoList.
				JSONArray array = dataObj.optJSONArray("activityInfoList");
				ArrayList<ActivityInfo> activityInfoList = ActivityInfo
						.createActivityInfoList(array);
				// Data is set only when a data object exists; otherwise only state and remark are
				// filled.
				result.setData(activityInfoList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;

	}

}
