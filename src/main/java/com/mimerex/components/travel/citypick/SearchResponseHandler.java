/*
 * Receives the search result and dismisses the progress dialog. A null response is reported as an
 * internet error. Otherwise a ShowTravelListRunnable carrying the response and the typed from and
 * to names is posted to the UI thread.
 */
package com.mimerex.components.travel.citypick;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

final class SearchResponseHandler implements ResponseListener
{
	final SearchClickListener listener;
	private final String toText;
	private final String fromText;
	
	SearchResponseHandler(SearchClickListener listener, String fromText, String toText)
	{
		this.listener = listener;
		this.fromText = fromText;
		this.toText = toText;
	}

	@Override
	public final void onResponse(HttpRequestTask task, String response)
	{
		task.dismissDialog();
		if (response == null)
			listener.dialog.activity.showMessage(listener.dialog.activity.getString(
					StringIds.internet_error));
		else
		{
			// Posted through runOnUiThread so the next dialog is created on the UI thread.
			listener.dialog.activity.runOnUiThread(new ShowTravelListRunnable(this, response, fromText,
					toText));
		}
	}	
}
