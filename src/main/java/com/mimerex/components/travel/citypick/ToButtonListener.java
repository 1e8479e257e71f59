/*
 * Handles the destination button. It looks up the id of the current from name and requests the
 * city list with that id as "select". ToCityResponseHandler then shows the results.
 */
package com.mimerex.components.travel.citypick;

import android.view.View;

import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;

import java.util.Iterator;
import java.util.Vector;

final class ToButtonListener implements View.OnClickListener
{
	final TravelSearchDialog dialog;
	ToButtonListener(TravelSearchDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		String selectedFrom = dialog.fromInput.getText().toString();
		String fromId = "";
		for (Iterator iterator = dialog.cities.iterator(); iterator.hasNext();)
		{
			CityEntry entry = (CityEntry) iterator.next();
			// Exact name match; if the from field is empty or unmatched, "select" is sent as an
			// empty string.
			if (selectedFrom.compareTo(entry.name) == 0)
			{
				fromId = entry.cityId;
				break;
			}
		}

		Vector params = new Vector();
		params.addElement(new RequestParam("from", "all"));
		params.addElement(new RequestParam("query", ""));
		params.addElement(new RequestParam("select", fromId));
		ApiRequest request = new ApiRequest(
				"http://charter724.info/RE_City.html",
				1, dialog.activity,
				new ToCityResponseHandler(this), params);

		// The progress dialog is shown first; ToCityResponseHandler dismisses it.
		request.showDialog();
		request.start();
	}
}
