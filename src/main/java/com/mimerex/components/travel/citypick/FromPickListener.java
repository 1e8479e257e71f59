/*
 * Callback for the from-city pick list: it copies the selected text into TravelSearchDialog's from
 * field and dismisses the pick dialog.
 */
package com.mimerex.components.travel.citypick;

import android.app.Dialog;

import com.welrivo.UI.widget.dialog.DialogCallback;

final class FromPickListener implements DialogCallback
{
	final FromButtonListener fromButtonListener;
	FromPickListener(FromButtonListener fromButtonListener)
	{
		this.fromButtonListener = fromButtonListener;
	}

	@Override
	public final void onConfirm(Dialog d)
	{

		// Focusability is switched off while the text is set and switched back on right after.
		fromButtonListener.dialog.fromInput.setFocusable(false);
		fromButtonListener.dialog.fromInput.setFocusableInTouchMode(false);

		fromButtonListener.dialog.fromInput.setText(((CityListDialog) d).getSelectedText());
		fromButtonListener.dialog.fromInput.setFocusable(true);
		fromButtonListener.dialog.fromInput.setFocusableInTouchMode(true);
		d.dismiss();

	}
}
