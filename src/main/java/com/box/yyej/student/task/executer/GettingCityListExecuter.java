/*
 * Parses a city-list reply into a ResponseResult whose data is a List<City>, which stays empty
 * when there is no data object.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.City;
import com.box.yyej.data.ResponseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GettingCityListExecuter extends BaseExecuter {

	public GettingCityListExecuter(String host, String arguments,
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
			// An empty list is the default, so a reply without data still gives non-null data.
			List<City> list = new ArrayList<City>();
			if (dataObj != null) {
				// getJSONArray throws when cityList is missing or is not an array. The catch below
				// then returns null rather than an empty list.
				JSONArray array = dataObj.getJSONArray("cityList");
				if (array != null) {
					list = City.createCityLisst(array);
				}
			}
			result.setData(list);

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}
}
