/*
 * When a CityListDialog is confirmed, writes its selected text into the destination field of the
 * enclosing dialog, reached through runnable.handler.listener, then closes the picker.
 */
package com.mimerex.components.travel.citypick;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;

final class ToPickListener implements DialogCallback
{
	final ShowCityListRunnable runnable;
	ToPickListener(ShowCityListRunnable runnable)
	{
		this.runnable = runnable;
	}

	@Override
	public final void onConfirm(Dialog d)
	{
		runnable.handler.listener.dialog.toInput.setFocusable(false);
		runnable.handler.listener.dialog.toInput.setFocusableInTouchMode(false);

		// d must be a CityListDialog or this cast throws; the field cannot take focus while its
		// text changes.
		runnable.handler.listener.dialog.toInput.setText(((CityListDialog) d).getSelectedText());
		runnable.handler.listener.dialog.toInput.setFocusable(true);
		runnable.handler.listener.dialog.toInput.setFocusableInTouchMode(true);
		d.dismiss();
	}
}
