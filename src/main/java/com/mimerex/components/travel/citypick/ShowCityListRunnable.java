/*
 * Shows the destination pick list from the response that ToButtonListener fetched, with
 * ToPickListener handling the chosen city; it is posted to run on the UI thread.
 */
package com.mimerex.components.travel.citypick;

final class ShowCityListRunnable implements Runnable
{
	final ToCityResponseHandler handler;
	private final String responseJson;
	
	ShowCityListRunnable(ToCityResponseHandler handler, String responseJson)
	{
		this.handler = handler;
		this.responseJson = responseJson;
	}

	@Override
	public final void run()
	{

		new CityListDialog(handler.listener.dialog.activity, responseJson, handler.listener.dialog.fontProvider,
				new ToPickListener(this)).show();
	}	
}
