/*
 * Runs one HTTP request on its own thread and hands the result to a ResponseListener. run picks
 * GET or POST, both open the connection through openConnection, which adds credentials and a
 * cookie, and readStream turns the body into a string that subclasses may override. Cancellation
 * flags are checked between steps, and the loading dialog and cancelAll are static, so every task
 * in the process shares them. Fields such as userName, cookie and requestBody must be set before
 * start, since run and openConnection read them on the worker thread.
 */
package com.welrivo.network;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.welrivo.UI.widget.dialog.LoadingDialog;
import com.welrivo.utils.storage.CookieStore;

public class HttpRequestTask extends Thread {
	public String requestBody;
	public ResponseListener listener;
	public int requestType;
	public String url;
	public Object payload;
	public boolean cancelled = false;
	public Activity activity;
	/**
	 * One dialog serves all tasks, and dismissDialog clears it so the next show builds a new one.
	 */
	protected static LoadingDialog dialog;
	protected boolean stopped;
	/**
	 * Set when the shared dialog is canceled and cleared by each constructor, so creating any new
	 * task also lifts the cancel for tasks still running.
	 */
	public static boolean cancelAll = false;
	protected String cookieName;
	public String cookie;
	public String userName;
	public String password;
	// Other names callers use: wsKey and apiKey for userName, postData for requestBody.
	public String wsKey, apiKey, postData;
	protected boolean saveCookie;
	protected static int bufferSize = 1024;
	public HttpRequestTask(String url, int requestType, Activity activity) {
		super();
		if(activity != null)
			this.activity = activity;
		this.url = url;
		this.requestType = requestType;
		cancelAll = false;
		cancelled = false;
	}
	
	public HttpRequestTask(String url, String body, int requestType, ResponseListener listener, Activity activity) {
		this(url, requestType, activity);
		this.requestBody = body;
		this.listener = listener;
	}

	/**
	 * Authenticator.setDefault is process-wide: until it is replaced, it answers challenges for
	 * every connection with this task's credentials. The empty password is filled in because
	 * CredentialAuthenticator calls toCharArray on it. A stored cookie is looked up only when none
	 * was set on the task.
	 */
	private HttpURLConnection openConnection(String method, String address) throws IOException{
		
		if(userName != null){
			if(password == null)
				password = "";
			Authenticator.setDefault(new CredentialAuthenticator(this));
		}
		
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		if(cookie != null && cookie.length() > 0)
			connection.setRequestProperty("Cookie", cookie);
		else{
			cookie = CookieStore.getCookie(activity, "cookie");
			if(cookie.length() > 0)
				connection.setRequestProperty("Cookie", cookie);
		}
		connection.setRequestMethod(method);
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(50000);
		// Every method except GET gets output enabled so a body can be written.
		if(method.compareTo("GET") != 0){ 
			connection.setDoInput(true);
			connection.setDoOutput(true);
		}
		connection.connect();
		return connection;
	}
	/**
	 * Returns {body, Set-Cookie header}, or null when canceled or on an I/O failure; non-200
	 * replies are read from the error stream, falling back to the input stream.
	 */
	private String[] postRequest(){
		try {
			if(cancelAll)
				dismissDialog();
			else {
				HttpURLConnection connection = openConnection("POST", url);
				
				if(cancelAll || cancelled){
					connection.disconnect();
					dismissDialog();
					return null;
				}
				
				connection.getOutputStream().write(requestBody.getBytes("UTF-8"));
				int responseCode = connection.getResponseCode();
				InputStream inputStream;
				if(responseCode == HttpURLConnection.HTTP_OK){
					inputStream = connection.getInputStream();
				}else{
					inputStream = connection.getErrorStream();
					if(inputStream == null)
						inputStream = connection.getInputStream();
				}

				String newCookie = connection.getHeaderField("set-cookie");
				if(newCookie != null && newCookie.length() > 0 )
					cookie = newCookie;
				String body = readStream(connection, inputStream);
				return new String[]{body, newCookie};
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
		return null;
	}

	private String[] getRequest(){
		try {
			// The body becomes a query string: url u and body a=1 give u?a=1.
			String requestUrl = url;
			if(requestBody != null && requestBody.length() > 0)
				requestUrl += "?" + requestBody;

			if(cancelAll)
				dismissDialog();
			else {

				HttpURLConnection connection = openConnection("GET", requestUrl);

				if(cancelAll || cancelled){
					dismissDialog();
					connection.disconnect();
					return null;
				}

				InputStream inputStream;
				if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
					inputStream = connection.getInputStream();
				}else{
					// A null error stream gives a null body, read by no readStream.
					inputStream = connection.getErrorStream();
				}

				String newCookie = connection.getHeaderField("set-cookie");
				if(newCookie != null && newCookie.length() > 0)
					cookie = newCookie;
				String body = inputStream == null ? null : readStream(connection, inputStream);
				return new String[]{body, newCookie};
			}
		} catch (MalformedURLException e) {
		} catch(IOException e){
		}
		return null;
	}

	/**
	 * Lines are joined with no separator, so line breaks are lost; an empty body or a cancel
	 * mid-read gives null.
	 */
	protected String readStream(HttpURLConnection connection, InputStream inputStream) throws IOException{
		String body = null;
		if(inputStream != null){
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), bufferSize);
			StringBuffer text = new StringBuffer();
			String line;
			while((line = reader.readLine()) != null) {
				if(cancelAll || cancelled){
					dismissDialog();
					connection.disconnect();
					return body;
				}

				text.append(line);
			}
			connection.disconnect();
			if(text.length() > 0)
				body = text.toString();
		}

		return body;
	}

	public void dismissDialog(){
		if(dialog != null)
			dialog.dismiss();
		dialog = null;
	}

	public void showDialog() {
		activity.runOnUiThread(new ShowRequestDialogRunnable(this));

	}
	public void usePost() { requestType = 1; }
	public final void setCookieName(String name) {
		this.cookieName = name;
	}
	public final void cancelRequest() {
		this.stopped = true;
	}
	public void run() {
		// The aliases are applied at start: the first non-null of wsKey and apiKey fills userName
		// only when it is unset, while a non-null postData always replaces requestBody.
		if (userName == null) userName = wsKey != null ? wsKey : apiKey;
		if (postData != null) requestBody = postData;

		String[] response = null;
		// Type 0 is GET, and type 1 POSTs only with a non-empty body; any other type sends nothing
		// and yields empty strings.
		if(requestType == 0)
			response = getRequest(); 
		else if(requestType == 1) {
			if(requestBody == null || requestBody.length() <= 0) {
				response = getRequest(); 
			}else {
				response = postRequest(); 
			}
		}
		if(response == null) {
			response = new String[]{"", ""};
		}
		// The cookie is saved only when a listener exists, and the listener is called on this
		// worker thread, not on the UI thread.
		if(listener != null) {
			if(this.cookie != null&& this.cookie.length() > 0) {
				CookieStore.setCookie(activity, "cookie", this.cookie);
				if(saveCookie)
					CookieStore.removeCookie(activity, cookieName);
			}
			listener.onResponse(this, response[0], response[1]);
		}
	}
}
