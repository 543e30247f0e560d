/*
 * Parses a config reply into a ResponseResult. The type string given at construction is passed
 * together with data.config to Config.createConfig, and the Config it returns becomes the data.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.Config;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class GettingConfigExecuter extends BaseExecuter {

	/**
	 * Passed unchanged to Config.createConfig, next to the config object.
	 */
	private String type;

	public GettingConfigExecuter(String host, String arguments, ExecuterListener listener, String type) {
		super(host, arguments, listener);
		this.type = type;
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
			// Reads data.config. If data is missing, the result keeps only the code and remark.
			JSONObject data = response.optJSONObject("data");
			if (data == null) {
				return result;
			}
			// A data object without config passes null to Config.createConfig.
			JSONObject config = data.optJSONObject("config");
			Config c = Config.createConfig(config, type);
			result.setData(c);
		} catch (Exception e) {
			e.printStackTrace();
			// An exception from createConfig or from the parsing above makes the method return
			// null.
			result = null;
		}

		return result;

	}

}
