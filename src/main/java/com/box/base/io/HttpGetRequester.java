/*
 * Sends an HTTP GET for a fixed URL through a client that the caller supplies, with optional
 * headers. The request object is built once in the constructor. connect attaches the headers and
 * executes the request, then returns the response or null.
 */
package com.box.base.io;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpGetRequester implements HttpRequester {
	private HttpGet httpGet;
	private Header[] headers;
	public HttpGetRequester(String url,  Header[] headers) {
		httpGet = new HttpGet(url);
		this.headers = headers;
	}

	public HttpGetRequester(String url) {
		this(url, null);
	}

	@Override
	public HttpResponse connect(DefaultHttpClient defaultHttpClient) {
		// null is returned on every failure path: a missing client, a failed execute, or any
		// exception.
		HttpResponse httpResponse = null;
		if(null==defaultHttpClient || null==httpGet)
			return httpResponse;
		
		try {
			// A null or empty header array leaves the request's headers untouched, so the
			// one-argument constructor adds none.
			if(null!=headers&&headers.length>0) {
				httpGet.setHeaders(headers);
			}
			httpResponse = defaultHttpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch(Exception e){
			
		}
		return httpResponse;
	}

}
