/*
 * Opens a city pick list built from the last city-list response, with FromPickListener writing the
 * chosen name into the from field.
 */
package com.mimerex.components.travel.citypick;

import android.view.View;

final class FromButtonListener implements View.OnClickListener
{
	final TravelSearchDialog dialog;
	FromButtonListener(TravelSearchDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		new CityListDialog(dialog.activity, dialog.lastResponse,
				dialog.fontProvider, new FromPickListener(this)).show();

	}
}
