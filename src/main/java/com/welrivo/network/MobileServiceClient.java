/*
 * A request task that is its own listener. The constructor builds the version URL and sets
 * listener to this, so the task's result arrives in onResponse, which is empty here.
 */
package com.welrivo.network;

import android.app.Activity;
import android.content.Context;

import com.mimerex.StringIds;

/**
 * The version request: a GET to the backend's version path, answered to onResponse, which
 * subclasses override.
 */
public class MobileServiceClient extends HttpRequestTask implements ResponseListener {

    public MobileServiceClient(final Activity activity, final Context context) {
        super(context.getString(StringIds.nodeJS_URL) + "version", "", 0, null, activity);
        this.listener = this;
    }

    public void onResponse(final HttpRequestTask task, final String result, final String setCookie) {
    }
}
