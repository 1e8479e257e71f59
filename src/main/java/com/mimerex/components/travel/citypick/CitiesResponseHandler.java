/*
 * Handles the city-list response that TravelSearchDialog requests. It dismisses the progress
 * dialog and reports a null response as an internet error. Otherwise it keeps the raw text and
 * turns each group's suggestions into CityEntry objects. It then refreshes the auto-complete
 * adapters on the UI thread.
 */
package com.mimerex.components.travel.citypick;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CitiesResponseHandler implements ResponseListener
{
	final TravelSearchDialog dialog;
	CitiesResponseHandler(TravelSearchDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onResponse(HttpRequestTask task, String response)
	{
		task.dismissDialog();
		if (response == null)
		{
			dialog.activity.showMessage(dialog.activity.getString(
					StringIds.internet_error));
		} else
		{
			// The raw text is kept so FromButtonListener can later rebuild the grouped pick list
			// from it.
			dialog.lastResponse = response;
			
			try
			{
				JSONArray groups = new JSONArray(response);
				for (int i = 0; i < groups.length(); i++)
				{
					JSONObject group = groups.getJSONObject(i);
					JSONArray suggestions = group.getJSONArray("suggestions");
					for (int j = 0; j < suggestions.length(); j++)
					{
						JSONObject city = suggestions.getJSONObject(j);
						// Entries are appended to the dialog's shared Vector; it is not cleared
						// here first.
						dialog.cities.add(new CityEntry(city.getString("name"), city.getString("city_id")));
					}

				}

			} catch (JSONException e)
			{

			}
			
			// This still runs after a parse failure, so any entries added before the bad element
			// stay available to the adapters.
			dialog.activity.runOnUiThread(new UpdateCityAdaptersRunnable(this));
		}
	}
}
