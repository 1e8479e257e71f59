/*
 * Search form with from and to fields, plus buttons that open city pick lists and run the search.
 * Its constructor starts a city-list request whose handler fills the cities Vector and
 * lastResponse and then attaches the auto-complete adapters. Both stay empty until that response
 * arrives. The listener classes work directly on the dialog's package-private fields: the inputs,
 * cities, activity, fontProvider, agency id and key.
 */
package com.mimerex.components.travel.citypick;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.welrivo.utils.database.SettingsTable;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;
import com.mimerex.json.ViewStyle;

import java.util.Vector;

public final class TravelSearchDialog extends Dialog
{
	private TextView fromLabel;
	private TextView toLabel;

	AutoCompleteTextView fromInput;

	AutoCompleteTextView toInput;

	private Button fromButton;

	private Button toButton;
	/**
	 * CitiesResponseHandler fills this with CityEntry objects; the search and destination buttons
	 * read it to map typed names to ids.
	 */
	Vector cities = new Vector();

	private Button searchButton;

	/**
	 * Raw city-list JSON, null until the first response arrives; FromButtonListener passes it to
	 * CityListDialog.
	 */
	protected String lastResponse;

	FirstPage activity;

	ViewStyle fontProvider;
	String agencyId;
	String agencyKey;

	public TravelSearchDialog(FirstPage activity,
			ViewStyle fontProvider, String agencyId, String agencyKey)
	{
		super(activity);
		this.activity = activity;
		this.fontProvider = fontProvider;
		this.agencyId = agencyId;
		this.agencyKey = agencyKey;
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(LayoutIds.travel_agency_lay);
		
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		fromButton = (Button) this.findViewById(ResourceIds.sbButtonFrom);
		fromInput = (AutoCompleteTextView) this.findViewById(ResourceIds.etAreaFrom);
		
		
		toButton = (Button) this.findViewById(ResourceIds.sbButtonTo);
		toInput = (AutoCompleteTextView) this.findViewById(ResourceIds.etAreaTo);
		searchButton = (Button) this.findViewById(ResourceIds.btnSearch);

		fromLabel = (TextView) this.findViewById(ResourceIds.city_from);
		toLabel = (TextView) this.findViewById(ResourceIds.city_to);

		fromLabel.setTypeface(fontProvider
				.loadTypeface(activity));
		toLabel.setTypeface(fontProvider
				.loadTypeface(activity));

		searchButton.setTypeface(fontProvider
				.loadTypeface(activity));

		// load the city list for the auto-complete inputs
		Vector params = new Vector();
		params.addElement(new RequestParam("from", "all"));
		params.addElement(new RequestParam("query", ""));
		
		ApiRequest request = new ApiRequest(
				"http://charter724.info/RE_City.html",
				1, activity,
				new CitiesResponseHandler(this),
				params);
		
		// Results are handled later by CitiesResponseHandler; until then cities is empty and every
		// name lookup yields an empty id.
		request.showDialog();
		request.start();

		// The listener fields below are already set here, because field initializers run before
		// the constructor body.
		searchButton.setOnClickListener(searchListener);

		fromButton.setOnClickListener(fromButtonListener);
		toButton.setOnClickListener(toButtonListener);


		// The from name saved by the last search prefills the field; a missing or empty value
		// leaves it blank.
		String prevFrom = new SettingsTable(this.activity).getValue("SELECT_CITY1");

		fromInput.setTypeface(fontProvider
				.loadTypeface(activity));
		toInput.setTypeface(fontProvider
				.loadTypeface(activity));

		if (prevFrom != null && prevFrom.length() > 0)
			fromInput.setText(prevFrom);
		// Unlike the pick list, this dialog closes on an outside touch.
		setCanceledOnTouchOutside(true);

	}

	private View.OnClickListener toButtonListener = new ToButtonListener(this);

	private View.OnClickListener searchListener = new SearchClickListener(this);

	private View.OnClickListener fromButtonListener = new FromButtonListener(
			this);
}
