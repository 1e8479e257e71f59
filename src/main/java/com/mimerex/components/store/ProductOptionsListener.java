/*
 * A one-method callback that receives loaded product options, which may be null.
 */
package com.mimerex.components.store;

import org.json.JSONArray;

/**
 * Gets the shop's product option values (id, color, name) once loaded; null when none could be read.
 */
interface ProductOptionsListener {
	void onLoaded(JSONArray options);
}
