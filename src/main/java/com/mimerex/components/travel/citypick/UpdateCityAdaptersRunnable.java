/*
 * Attaches auto-complete adapters over the dialog's shared cities Vector to both the from and to
 * fields; suggestions show each CityEntry's name through toString. CitiesResponseHandler posts
 * this to the UI thread.
 */
package com.mimerex.components.travel.citypick;

import android.widget.ArrayAdapter;

final class UpdateCityAdaptersRunnable implements Runnable
{
	final CitiesResponseHandler handler;
	UpdateCityAdaptersRunnable(CitiesResponseHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		handler.dialog.fromInput.setAdapter(new ArrayAdapter(
				handler.dialog.activity,
				android.R.layout.simple_list_item_1, handler.dialog.cities));
		
		handler.dialog.toInput.setAdapter(new ArrayAdapter(
				handler.dialog.activity,
				android.R.layout.simple_list_item_1, handler.dialog.cities));
	}
}
