/*
 * Handles the search button. It checks that both fields are filled and maps the typed from and to
 * names to city ids through the dialog's CityEntry list. It then saves the from name and sends a
 * search request whose response goes to SearchResponseHandler along with the typed names.
 */
package com.mimerex.components.travel.citypick;

import android.view.View;

import com.welrivo.utils.database.SettingsTable;
import com.mimerex.StringIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;

import java.util.Iterator;
import java.util.Vector;

final class SearchClickListener implements View.OnClickListener
{
	final TravelSearchDialog dialog;
	SearchClickListener(TravelSearchDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		String from = dialog.fromInput.getText().toString();
		String to = dialog.toInput.getText().toString();
		// Both fields must be non-empty; otherwise only a prompt is shown and no request is sent.
		if (from.length() <= 0 || to.length() <= 0)
		{
			dialog.activity.showMessage(dialog.activity.getString(
					StringIds.fill_form_please));
		} else
		{
			String fromId = "";
			String toId = "";
			// This is an exact, case-sensitive name match; with no match the id stays an empty
			// string and the request is still sent with it.
			for (Iterator fromIterator = dialog.cities.iterator(); fromIterator.hasNext();)
			{
				CityEntry entry = (CityEntry) fromIterator.next();
				if (from.compareTo(entry.name) == 0)
				{
					fromId = entry.cityId;
					break;
				}
			}

			for (Iterator toIterator = dialog.cities.iterator(); toIterator.hasNext();)
			{
				CityEntry entry = (CityEntry) toIterator.next();
				if (to.compareTo(entry.name) == 0)
				{
					toId = entry.cityId;
					break;
				}
			}

			// TravelSearchDialog reads this back to prefill the from field next time it opens.
			new SettingsTable(dialog.activity).putString("SELECT_CITY1", from);
			Vector params = new Vector();
			params.addElement(new RequestParam("ajax_load", "1"));
			params.addElement(new RequestParam("from", fromId));
			params.addElement(new RequestParam("to", toId));
			ApiRequest request = new ApiRequest(
					"http://charter724.ir/get_query.html",
					1, dialog.activity,
					new SearchResponseHandler(this, from, to), params);

			// The progress dialog is shown before the request starts; SearchResponseHandler
			// dismisses it.
			request.showDialog();
			request.start();
		}
	}
}
