/*
 * Extends MobileServiceClient so that, after the base class handles a response, any non-empty
 * result sets the stored "version" setting to "1".
 */
package com.mimerex;

import android.app.Activity;
import android.content.Context;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.network.MobileServiceClient;
import com.welrivo.utils.database.SettingsTable;

final class VersionCheckTask extends MobileServiceClient {
		
		final FirstPage firstPage;
		
		VersionCheckTask(FirstPage firstPage, Activity activity, Context context) {
			super(activity, context);
			this.firstPage = firstPage;
		}

		@Override
		public final void onResponse(HttpRequestTask hrt, String result, String errorMessage) {
			super.onResponse(hrt, result, errorMessage);
			
			// A null or empty result leaves the setting unchanged.
			if (result != null && result.length() > 0) {
				SettingsTable settings = new SettingsTable(firstPage);
				settings.putString("version", "1");
			}
		}
	}
