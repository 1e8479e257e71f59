/*
 * Wraps HttpRequestTask for API calls. Parameters become a query-style body, and the reply is
 * passed to a ResponseListener. The last cookie received by any request is kept in a static field
 * and attached to every request built later. A static requestCount, cleared whenever a stream is
 * read, lets showMessage show one message until the next read.
 */
package com.mimerex.download;

import android.app.Activity;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.network.HttpResponseListener;
import com.mimerex.FirstPage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Vector;

public class ApiRequest extends HttpRequestTask implements HttpResponseListener {
	private ResponseListener callback;

	private static String lastResult;

	protected static int requestCount = 0;

	public ApiRequest(final String url, final int method, final Activity activity,
			final ResponseListener callback) {
		this(url, method, activity, callback, new Vector<RequestParam>());
	}

	public ApiRequest(final String url, final int method, final Activity activity,
			final ResponseListener callback, final Vector<RequestParam> vector) {
		super(url, method, activity);
		this.requestBody = buildQuery(vector);
		this.callback = callback;
		// The task listens to itself, so onResponse can store the cookie before calling back.
		this.listener = this;
		this.cookie = lastResult;
	}

	public ApiRequest(final String url, final Activity activity,
			final ResponseListener callback) {
		this(url, 1, activity, callback);
	}

	/**
	 * Joins each parameter's toString with "&": parameters printing as a=1 and b=2 give "a=1&b=2",
	 * and a null or empty vector gives "".
	 */
	public static String buildQuery(final Vector<RequestParam> vector) {
		if (vector != null) {
			StringBuilder sb = new StringBuilder();
			Iterator<RequestParam> iter = vector.iterator();
			while (iter.hasNext())
				sb.append("&" + iter.next().toString());
			return sb.length() > 0 ? sb.substring(1) : "";
		}
		return "";
	}

	public static void showMessage(String message, final FirstPage page) {
		// The first call raises the count and shows the message. Later calls stay silent until
		// readStream or getRequest clears it.
		if (requestCount <= 0) {
			requestCount++;
			page.showMessage(message);
		}
	}

	public static void getRequest() {
		requestCount = 0;
	}

	@Override
	protected String readStream(HttpURLConnection connection, InputStream is) throws IOException {
		String response = super.readStream(connection, is);
		requestCount = 0;
		return response;
	}

	@Override
	public final void onResponse(HttpRequestTask source, final String response, String cookie) {
		// A null cookie keeps the previously stored one.
		if (cookie != null)
			lastResult = cookie;
		callback.onResponse(source, response);
	}
}
