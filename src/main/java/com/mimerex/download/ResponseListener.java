/*
 * Callback through which a request hands back its task and reply text.
 */
package com.mimerex.download;

import com.welrivo.network.HttpRequestTask;

/**
 * Gets the reply body of an ApiRequest; "" when the request failed.
 */
public interface ResponseListener {
	void onResponse(HttpRequestTask task, String body);
}
