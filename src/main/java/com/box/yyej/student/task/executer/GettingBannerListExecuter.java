/*
 * Parses a banner-list reply into a ResponseResult that keeps the raw reply text, the code as
 * state, subMessage as remark, and a Banner list as data. The second constructor also passes a
 * cache timeout through to the base class.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Banner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GettingBannerListExecuter extends BaseExecuter {

	public GettingBannerListExecuter(String host, String arguments,
			ExecuterListener listener) {
		super(host, arguments, listener);

	}

	public GettingBannerListExecuter(String host, String arguments,
			int cacheTimeOut, ExecuterListener listener) {
		super(host, arguments, cacheTimeOut, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject response) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			// The whole reply is kept as text next to the parsed fields.
			result.setOriginalData(response.toString());
			int state = response.optInt("code", -1);
			String remark = response.optString("subMessage", null);
			result.setState(state);
			result.setRemark(remark);

			JSONObject dataObj = response.optJSONObject("data");
			ArrayList<Banner> bannerList = null;
			if (dataObj != null) {
				JSONArray array = dataObj.optJSONArray("bannerList");
				// A missing bannerList gives a null array, which is still handed to
				// Banner.createBannerList.
				bannerList = Banner.createBannerList(array);
			}
			// Data is always set here; it is null when there is no data object.
			result.setData(bannerList);

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}
}
