package com.mimerex;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the dgcode layout and nothing else.
 */
public class DGCode extends Activity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.dgcode);
	}

}
