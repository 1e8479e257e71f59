/*
 * Adds nothing to ResponseListener; implementers still provide onResponse.
 */
package com.welrivo.network;

public interface HttpResponseListener extends ResponseListener {
}
