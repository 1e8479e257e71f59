/*
 * One callback that carries a request code, a result code and the returned Intent.
 */
package com.mimerex;

import android.content.Intent;

/**
 * Receives the activity results that FirstPage hands on to the current page.
 */
public interface ViewEventListener {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
