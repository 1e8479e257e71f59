/*
 * Lets implementers write only onComplete; the default onResponse passes all three arguments to it
 * unchanged.
 */
package com.welrivo.network;

/**
 * A ResponseListener whose method is named onComplete.
 */
public interface RequestListener extends ResponseListener {
    void onComplete(HttpRequestTask task, String body, String setCookie);

    default void onResponse(HttpRequestTask task, String body, String setCookie) {
        onComplete(task, body, setCookie);
    }
}
