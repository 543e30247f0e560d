/*
 * Builds a ResponseResult from a reply. When a data object is present, the whole object is turned
 * into an AppVersion by AppVersion.createAppVersion.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.AppVersion;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class GettingAppVerifyExecuter extends BaseExecuter {
	public GettingAppVerifyExecuter(String host, String arguments,
			ExecuterListener listener) {
		super(host, arguments, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject response) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			// The code defaults to -1 and subMessage to null. If the AppVersion build throws, the
			// method returns null.
			int state = response.optInt("code", -1);
			String remark = response.optString("subMessage", null);
			result.setState(state);
			result.setRemark(remark);
			JSONObject dataObj = response.optJSONObject("data");
			if (dataObj != null) {
				AppVersion appVersion = AppVersion.createAppVersion(dataObj);
				result.setData(appVersion);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

}
