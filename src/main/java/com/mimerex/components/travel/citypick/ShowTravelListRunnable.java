/*
 * Opens a TravelDateDialog with the search response and the typed from and to names. It also
 * passes the agency id and key held by the originating TravelSearchDialog, which it reaches
 * through the handler and listener chain.
 */
package com.mimerex.components.travel.citypick;

import com.mimerex.components.travel.TravelDateDialog;

final class ShowTravelListRunnable implements Runnable
{
	final SearchResponseHandler handler;
	private final String fromText;
	private final String toText;
	private final String responseJson;
	
	ShowTravelListRunnable(SearchResponseHandler handler, String responseJson, String fromText, String toText)
	{
		this.handler = handler;
		this.responseJson = responseJson;
		this.fromText = fromText;
		this.toText = toText;
	}

	@Override
	public final void run()
	{
		new TravelDateDialog(handler.listener.dialog.activity, responseJson,
				handler.listener.dialog.fontProvider, fromText, toText, handler.listener.dialog.agencyId,
				handler.listener.dialog.agencyKey).show();

	}	
}
