/*
 * Reads the reply to a head-photo update into a ResponseResult whose data is an ImageResource
 * built from the headPhoto object inside data, next to the code and sub-message.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ImageResource;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class SettingHeadExecuter extends BaseExecuter {

	public SettingHeadExecuter(String url, String body, ExecuterListener listener) {
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			result.setState(jo.optInt("code", -1));
			result.setRemark(jo.optString("subMessage", null));

			JSONObject joData = jo.optJSONObject("data");
			if(joData != null){
				// headPhoto may be null here and is passed on as is; with no data object at all,
				// no data is set.
				JSONObject headPhoto = joData.optJSONObject("headPhoto");		
				ImageResource resId = ImageResource.createImageResource(headPhoto);
				result.setData(resId);
			}			
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
