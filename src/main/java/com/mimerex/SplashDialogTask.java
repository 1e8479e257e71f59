/*
 * Shows an ImageMessageDialog with the given message, an empty second text and the bitmap when
 * run; FirstPage.showNotificationDialog posts it to the UI thread.
 */
package com.mimerex;

import android.graphics.Bitmap;

import com.welrivo.UI.widget.dialog.ImageMessageDialog;

final class SplashDialogTask implements Runnable {

		private final Bitmap bitmap;
		final FirstPage activity;
		private final String message;
				
		SplashDialogTask(FirstPage activity, String message, Bitmap bitmap) {
			this.activity = activity;
			this.message = message;
			this.bitmap = bitmap;
		}
		
		@Override
		public final void run() {
			new ImageMessageDialog(activity, message, "", bitmap).show();
		}
	}
