/*
 * Contract for objects that run one HTTP request on a given client and return its response.
 */
package com.box.base.io;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;

public interface HttpRequester {
	
	public HttpResponse connect(DefaultHttpClient defaultHttpClient);

}
