/*
 * onLoaded takes no arguments, so an implementer must already hold whatever it needs to continue.
 */
package com.mimerex.components.store;

/**
 * Told when a store list that another step waits for (the specific prices) has loaded.
 */
interface ActionCallback {
	void onLoaded();
}
