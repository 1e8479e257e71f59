/*
 * Click handler that only closes the CityListDialog it was given; it does not touch the selection
 * or call the pick callback.
 */
package com.mimerex.components.travel.citypick;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	final CityListDialog dialog;

	CancelClickListener(CityListDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
