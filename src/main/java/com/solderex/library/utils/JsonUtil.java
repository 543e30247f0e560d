/*
 * Uses a new default Gson on each call, so no custom adapters apply and the JSON names match the
 * field names.
 */
package com.solderex.library.utils;

import com.google.gson.Gson;

/**
 * JSON 工具: an object's fields as JSON text (null fields left out).
 */
public class JsonUtil {
	public static String objectToJson(Object object) {
		return new Gson().toJson(object);
	}
}
