/*
 * Static helpers that send GET and POST requests through one shared AsyncHttpClient, passing the
 * caller's params and response handler straight through so results arrive asynchronously in the
 * handler.
 */
package com.galretec.webservices;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/*
 * Common client for async post and get requests
 */
public class AbstractWebServiceClient {
	private static final String BASE_URL = "";

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.get(getAbsoluteUrl(url), params, responseHandler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// The 60-second timeout stays on the shared client, so GET requests made after any POST
		// also use it.
		client.setTimeout(60000);
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

	private static String getAbsoluteUrl(String relativeUrl) {
		if (BASE_URL.equals(BASE_URL))
			return relativeUrl;
		else
			return BASE_URL + relativeUrl;
	}
}
