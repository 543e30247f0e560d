/*
 * Runs one HTTP request through a shared OkHttp client and can keep its JSON reply in a disk cache
 * keyed by a hash of the request body. The constructor sets the URL, headers and, for POST, a JSON
 * body. buildRequest must then fix the request and cache time before connect runs. connect either
 * reports 200 from a cached entry or executes the call, and getJSONObject then returns the cached
 * object or parses the live body, rejects session-error codes and stores the result. close
 * releases the live response body.
 */
package com.box.base.io;

import com.box.base.application.BoxApplication;
import com.box.yyej.data.exception.UnauhorizedException;
import com.lidroid.xutils.ACache;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpBox {

	public final static int ACTION_GET = 0;
	public final static int ACTION_POST = 1;

	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * A single client with 15 s connect, 12 s write and 15 s read timeouts, shared by every
	 * instance.
	 */
	private static final OkHttpClient client;
	private static ACache cache;

	public final static int RESPONSE_ERROR = -1;

	static {

		client = new OkHttpClient();

		client.setConnectTimeout(15, TimeUnit.SECONDS);
		client.setWriteTimeout(12, TimeUnit.SECONDS);
		client.setReadTimeout(15, TimeUnit.SECONDS);

		File path = BoxApplication.getInstance().getCacheDir();

		// Without a usable cache directory the cache is opened from the application context
		// instead; both paths pass 10 MiB and Integer.MAX_VALUE as its limits.
		if (path == null || !path.exists()) {
			cache = ACache.get(BoxApplication.getInstance(), 10 * 1024 * 1024, Integer.MAX_VALUE);
		} else {
			cache = ACache.get(path, 10 * 1024 * 1024, Integer.MAX_VALUE);
		}
	}

	private Request.Builder builder;
	private Request request;
	private Response response;
	private String cacheKey;
	/**
	 * Set only by connect, and only when caching is on; when true, the read methods answer from
	 * the cache instead of the response.
	 */
	private boolean isHasCache;
	/**
	 * Only its sign matters here: a positive value turns on cache lookup and storing, while zero
	 * or less bypasses the cache.
	 */
	private int cacheTime;
	private String url;
	private String body;

	/**
	 * Suffixes appended to cacheKey, so one request owns three cache entries: a hit flag, the JSON
	 * body and the length.
	 */
	private final String CACHE_KEY_HAS = "_has";
	private final String CACHE_KEY_BODY = "_body";
	private final String CACHE_KEY_LENGTH = "_length";

	public HttpBox(String url, int action, String body) {
		this(url, action, body, null);
	}

	public HttpBox(String url, int action, String body, Headers headers) {
		builder = null;
		request = null;
		this.url = url;
		this.body = body;

		builder = new Request.Builder().url(url);
		if (headers != null) {
			builder.headers(headers);
		}

		// Any other action leaves OkHttp's default GET.
		if (action == ACTION_POST) {
			RequestBody formBody = RequestBody.create(JSON, body);
			builder = builder.post(formBody);
		}
	}

	/**
	 * Must run before connect, which reads both the built request and cacheTime.
	 */
	public void buildRequest(int cacheTime) {
		this.request = builder.build();
		this.cacheTime = cacheTime;
	}

	public int connect() {
		int code = RESPONSE_ERROR;
		try {
			if (cacheTime > 0) {
				cacheKey = bodyToKey(request, body);
				// A hit needs both the flag and the stored body; the flag is written on a 200
				// here, but the body only later in getJSONObject, so an unparsed reply never
				// counts as cached.
				isHasCache = cache.getAsBoolean(cacheKey + CACHE_KEY_HAS, false)
						&& cache.getAsJSONObject(cacheKey + CACHE_KEY_BODY) != null;
				if (isHasCache) {
					// A cached hit reports 200 without touching the network and leaves response
					// null.
					code = 200;
					return code;
				}
			}

			response = client.newCall(request).execute();
			if (response != null) {
				code = response.code();
				if (code == 200 && cacheTime > 0) {
					cache.put(cacheKey + CACHE_KEY_HAS, true);
				}
			}
		} catch (Exception e) {
			// Timeouts and other failures are only logged, so the caller sees RESPONSE_ERROR
			// unless a status was already read.
			LogUtils.e(e.getMessage(), e);
		}

		return code;
	}

	public JSONObject getJSONObject() throws Exception {

		if (isHasCache) {
			return cache.getAsJSONObject(cacheKey + CACHE_KEY_BODY);
		}

		JSONObject result = null;

		InputStream is = getInputstream();
		if (is == null) {
			return null;
		}

		// Reads the whole body into one UTF-8 string.
		String strObj = IOUtils.toString(is, "utf-8");
		LogUtils.d("result = " + strObj);

		try {
			result = new JSONObject(strObj);

			// codes 3, 20 and 21 mean the session is missing or invalid
			int state = result.optInt("code", -1);
			if (state == 3 || state == 21 || state == 20) {
				throw new UnauhorizedException("the session is error");

			}

			// Only replies that parsed and passed the session check are cached.
			if (cacheTime > 0) {
				cache.put(cacheKey + CACHE_KEY_BODY, result);
			}
		} catch (UnauhorizedException e) {
			throw new UnauhorizedException("the session is error");
		}

		catch (Exception e) {
			// Any parse or cache failure yields null instead of an exception.
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	private InputStream getInputstream() {
		if (response == null) {
			return null;
		}

		try {
			return response.body().byteStream();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public long getContentLength() {
		if (response == null || response.body() == null) {
			return 0;
		}

		if (isHasCache) {
			// On a cache hit the length stored beside the cached body is returned.
			return cache.getAsLong(cacheKey + CACHE_KEY_LENGTH, 0l);
		}

		long length = 0;
		try {
			length = response.body().contentLength();
			if (cacheTime > 0) {
				cache.put(cacheKey + CACHE_KEY_LENGTH, length);
			}
			return length;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void close() {
		if (response != null) {
			try {
				response.body().close();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (client != null) {
		}
	}

	/**
	 * Hashes the "args" object's JSON text followed by "method", for example
	 * {"method":"login","args":{"a":1}} hashes {"a":1}login; a body without args uses "request"
	 * plus the method. The URL is part of the key only when the body is not valid JSON.
	 */
	private static String bodyToKey(Request request, String body) {
		String data = request.urlString();
		String action = null;
		String params = null;
		try {
			JSONObject jsonObject = new JSONObject(body);
			action = jsonObject.optString("method");
			jsonObject = jsonObject.optJSONObject("args");
			if (jsonObject != null) {
				params = jsonObject.toString();
			}
			data = params != null ? params : "request";

			// A missing "method" gives optString's empty string, so nothing is appended.
			data = data + action;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return Util.md5Hex(data);
	}
}
