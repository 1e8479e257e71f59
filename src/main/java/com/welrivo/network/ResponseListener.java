/*
 * A single-method callback; the task passes itself, so one listener can tell several tasks apart.
 */
package com.welrivo.network;

/**
 * Gets the result of an HttpRequestTask on its worker thread: the body and the Set-Cookie
 * header, both "" when the request failed.
 */
public interface ResponseListener {
    void onResponse(HttpRequestTask task, String body, String setCookie);
}
