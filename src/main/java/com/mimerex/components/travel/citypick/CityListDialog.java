/*
 * Dialog that lists cities grouped under country headers. It is built from a JSON array of groups,
 * each holding a "country" and a "suggestions" array. The constructor parses the JSON into the
 * cities Vector before the list view and its CityListAdapter are wired. Tapping a city stores its
 * text in selectedText and hands the dialog to the onPick callback.
 */
package com.mimerex.components.travel.citypick;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrivo.UI.widget.dialog.DialogCallback;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.components.PinnedSectionListView;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityListDialog extends Dialog
{
	/**
	 * Mixed Vector of String headers, each followed by its JSONObject cities, shared with
	 * CityListAdapter.
	 */
	Vector cities;

	/**
	 * Stays empty until a city row is tapped.
	 */
	protected String selectedText = "";

	FirstPage activity;

	private String json;

	ViewStyle fontProvider;

	final DialogCallback onPick;

	private PinnedSectionListView listView;

	private Button cancelButton;

	public CityListDialog(FirstPage activity, String json, ViewStyle fontProvider,
			DialogCallback onPick)
	{
		super(activity);
		this.activity = activity;
		this.json = json;
		this.fontProvider = fontProvider;
		this.onPick = onPick;

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(LayoutIds.dialog_travel_place_list);

		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


		// Parsing runs before the adapter is attached, so getCount sees the filled Vector.
		loadCities(this.json);

		cancelButton = (Button) this.findViewById(ResourceIds.btnCancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		listView = (PinnedSectionListView) this
				.findViewById(ResourceIds.lstTravel);

		listView.setOnItemClickListener(itemClickListener);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView
				.getLayoutParams();
		// The list takes 70% of the screen height and 50% of its width, e.g. 700 by 360 pixels on
		// a 1000 by 720 screen.
		params.height = (int) (this.activity.getScreenHeight() * 0.7);
		params.width = (int) (this.activity.getScreenWidth() * 0.5);
		listView.setLayoutParams(params);
		
		ViewGroup llConfirm = (ViewGroup) this.findViewById(ResourceIds.llConfirm);
		
		float scale = ScreenUtils.getDensity(this.activity);
		ScreenUtils.applyFont(llConfirm, fontProvider.loadTypeface(activity), ScreenUtils.baseTextSize * scale);

		listView.setAdapter(new CityListAdapter(this));

		setCanceledOnTouchOutside(false);

	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when it
	 * is registered.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(
			this);

	// Fills the list with each country name (a String header) followed by its city objects.
	private void loadCities(String json)
	{
		try
		{
			cities = new Vector();
			// A null string is treated like malformed JSON and takes the error path below.
			if (json != null)
			{
				JSONArray list = new JSONArray(json);
				String head = "";
				for (int i = 0; i < list.length(); i++)
				{
					JSONObject object = list.getJSONObject(i);
					JSONArray suggestions = object.getJSONArray("suggestions");
					head = ResourceUtils.optString(object, "country", "");
					// For [{"country":"X","suggestions":[a,b]}] this yields "X", a, b. A group
					// without "country" still adds an empty-string header, and a group with no
					// suggestions adds only its header.
					cities.addElement(head);
					for (int c = 0; c < suggestions.length(); c++)
					{
						JSONObject place = suggestions.getJSONObject(c);
						cities.addElement(place);
					}
				}
			} else
				throw new JSONException("");
		} catch (JSONException e)
		{
			// On any parse failure an error message is shown and the dialog is dismissed; elements
			// parsed before the failure remain in the Vector.
			activity.showMessage(activity
					.getString(StringIds.error_recieving_data));
			this.dismiss();
		}
	}

	public final String getSelectedText()
	{
		return selectedText;
	}
}
