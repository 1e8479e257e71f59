/*
 * Receives the destination city list and dismisses the progress dialog. A null response is
 * reported as an internet error. Otherwise a ShowCityListRunnable with the response is posted to
 * the UI thread.
 */
package com.mimerex.components.travel.citypick;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

final class ToCityResponseHandler implements ResponseListener
{
	final ToButtonListener listener;
	
	ToCityResponseHandler(ToButtonListener listener)
	{
		this.listener = listener;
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
			listener.dialog.activity.runOnUiThread(new ShowCityListRunnable(this, response));
		}
	}
}
