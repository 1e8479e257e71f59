/*
 * Builds a weather panel from an inflated layout, searches by a typed place name and fills in the
 * views from a result. initViews must run first, after the panel has layout params. It finds the
 * views, offers city names from an asset as autocomplete suggestions, wires the search button and,
 * if a city was saved earlier, searches again at once. searchWeather checks the input, passes the
 * city and this panel to weatherManager and shows a LoadingDialog. a(...) closes that dialog, then
 * either shows the current values and three forecast boxes and saves the city, or hides the panel
 * when the result is null.
 */
package com.mimerex.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.UI.widget.dialog.LoadingDialog;
import com.welrivo.utils.date.DateUtils;
import com.welrivo.utils.date.SimpleDate;
import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.storage.CacheStore;
import com.welrivo.utils.misc.Converter;
import com.mimerex.ColorIds;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.translation.WeatherTranslator;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import org.json.JSONObject;

/**
 * Yahoo weather panel
 * 
 */
public class YWeather extends LinearLayout implements b.a.a.a.a.j, b.a.a.a.a.k {
	private FirstPage activity;
	private JSONObject styleJson;
	private ViewStyle style;
	private LayoutBuilder layoutHelper;

	private b.a.a.a.a.f weatherManager=b.a.a.a.a.f.b();

	private LinearLayout infoLayout;

	private Button searchButton;
	private TextView areaView,gradeView,dateView,rainView,humidityView,windView,weatherView;
	private ImageView weatherIcon;
	private AutoCompleteTextView areaInput;

	private LoadingDialog progressDialog;
	
	public YWeather(FirstPage activity, JSONObject styleJson, ViewStyle style,
			LayoutBuilder helper) {
		super(activity);
		this.activity=activity;
		this.styleJson=styleJson;
		this.style=style; 
		this.layoutHelper=helper;
	} 

	/**
	 * Builds the weather views
	 */
	public final void initViews(){
		
		addView(activity.getLayoutInflater().inflate(
				LayoutIds.yahoo_weather_lay, null));

		searchButton = (Button) findViewById(ResourceIds.sbButton);
		// The button style is looked up by the "playstyle" key of styleJson, with an empty
		// default; the button keeps its layout look when StyleManager returns null.
		ViewStyle playstyle = StyleManager.forContext(activity).getStyle(ResourceUtils.optString(
				styleJson, "playstyle", ""));
		if (playstyle != null) 
			layoutHelper.applyLayoutStyle(0,0,searchButton,playstyle,
					(LinearLayout.LayoutParams) searchButton.getLayoutParams());
		
		weatherManager.a(this);

		areaView = (TextView) findViewById(ResourceIds.tvArea);
		gradeView = (TextView) findViewById(ResourceIds.tvGrade);
		dateView = (TextView) findViewById(ResourceIds.tvDate);
		rainView = (TextView) findViewById(ResourceIds.tvRain);
		humidityView = (TextView) findViewById(ResourceIds.tvHumidity);
		windView = (TextView) findViewById(ResourceIds.tvWind);
		weatherView = (TextView) findViewById(ResourceIds.tvWeather);
		weatherIcon = (ImageView) findViewById(ResourceIds.ivWeather);
		
		areaInput = (AutoCompleteTextView) findViewById(ResourceIds.etArea);
		String cityList = CacheStore.readAsset("c.txt", activity.getAssets());
		// The asset holds city names separated by '#'.
		String areasList[] = cityList.split("#");	
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, areasList);
		areaInput.setAdapter(adapter);
		searchButton.setOnClickListener(new WeatherClickListener(this));

		infoLayout = (LinearLayout) findViewById(ResourceIds.weather_infos); 

		// adapt width 
		final LayoutParams panelParams = (LayoutParams) getLayoutParams();
		// Gives the inflated child the panel's own width and lets it fill the height, so
		// getLayoutParams must not be null by this point.
		final LayoutParams innerParams = new LayoutParams(
				panelParams.width, LayoutParams.FILL_PARENT); 
		((LinearLayout)getChildAt(0)).setLayoutParams(innerParams);
		
		// Search again for the last saved city, if any
		SettingsTable local = new SettingsTable(activity);
		String city = local.getString("WEATHER_CITY");
		if (city != null && city.length() > 0) {
			areaInput.setText(city);
			searchWeather();
		}

	}

	/*
	 * Returns the 1-based index of the month whose short name starts with the given text, or 0
	 */
	private static int findMonthNumber(String monthText) {
		// Matching is a case-insensitive prefix test and the first hit wins. An empty text matches
		// the first month and gives 1; no match gives 0.
		monthText = monthText.toLowerCase();
		int index = 1;
		for (String month : DateUtils.gregorianMonths) {
			if (month.toLowerCase().startsWith(monthText)){
				return index;
			}
			index++;
		}
		return 0;
	}

	@Override
	public final void a(b.a.a.a.a.d info) {

		// Any loading dialog from searchWeather is closed first, whatever the outcome.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		if (info != null) {
			infoLayout.setVisibility(View.VISIBLE);
			areaView.setVisibility(View.VISIBLE);
			// When weatherManager.a() equals g.GPS, the input shows a fixed label, and that label
			// is what gets saved as WEATHER_CITY below.
			if (weatherManager.a() == b.a.a.a.a.g.GPS)
				areaInput.setText("YOUR CURRENT LOCATION");
			// Removes the forecast boxes of the previous result before three new ones are added.
			infoLayout.removeAllViews();

			areaView.setText(info.d().replace("Yahoo! Weather -", ""));
			WeatherTranslator trans = WeatherTranslator.getInstance(activity);
			weatherView.setText(trans.translate(info.h().trim(), activity.languageIndex));
			
			int month;
			int year;
			int day;
			SimpleDate sd;
			
			String dt = info.b();
			
			// The date is split on spaces: token 1 is the day, token 2 a month name and token 3
			// the year, and token 0 without commas goes to formatDate. Fewer than four tokens
			// throws, and a day or year that cannot be parsed becomes 0.
			String parts[] = dt.split(" ");
			year = Converter.parseInt(parts[3], 0);
			month = findMonthNumber(parts[2]);
			day = Converter.parseInt(parts[1], 0);
			sd = DateUtils.toJalali(new SimpleDate(year, month, day));
			String dateWords[] = dt.split(" ");
			dateView.setText(DateUtils.formatDate(sd,dateWords[0].replace(",", "")));
			
			// The visibility value is parsed, divided by the constant, cut to a whole number by
			// the int cast and shown with "m".
			rainView.setText(activity.getString(StringIds.atmosphere_visibility)+ (int) (Converter.parseDouble(info.g()) / 0.00062137) + "m");
			humidityView.setText(activity.getString(StringIds.humidity)+ info.f() + "%");
			windView.setText(activity.getString(StringIds.wind_speed)+ info.e() + activity.getString(StringIds.wind_unit));
			gradeView.setText(info.c() + "");

			if (info.i() != null)
				weatherIcon.setImageBitmap(info.i());
			// Builds exactly three forecast boxes from the first three entries of info.a(), so
			// that list needs at least three entries.
			for (int i = 0; i < 3; i++) {
				LinearLayout linearLayout = (LinearLayout) activity
						.getLayoutInflater().inflate(
								LayoutIds.yahoo_weather_forecastinfo,
								null);
				TextView textView = (TextView) linearLayout
						.findViewById(ResourceIds.textview_forecast_info);
				b.a.a.a.a.e forecast = (b.a.a.a.a.e) info.a().get(i);
				
				dt = forecast.b();
				// Forecast dates use a different order: token 0 is the day, 1 the month name and 2
				// the year. Only the Jalali year and month name are shown, and the jalaliMonths
				// lookup needs sd.month between 1 and 12.
				parts = dt.split(" ");
				year = Converter.parseInt(parts[2], 0);
				month = findMonthNumber(parts[1]);
				day = Converter.parseInt(parts[0], 0);
				sd = DateUtils.toJalali(new SimpleDate(year, month, day));
				dt = String.valueOf(sd.year) + " " + DateUtils.jalaliMonths[sd.month-1];
				
				textView.setText(dt + "\n"+ trans.translate(forecast.f(), activity.languageIndex) + "\n" + activity.getString(StringIds.min_grade)
						+ forecast.d() + "ºC" + "\n" + activity.getString(StringIds.max_grade) + forecast.c()
						+ "ºC" + "\n");
				ImageView img = (ImageView) linearLayout
						.findViewById(ResourceIds.imageview_forecast_info);
				if (forecast.a() != null)
					img.setImageBitmap(forecast.a());
				infoLayout.addView(linearLayout);
				// Each box gets a third of the page width by integer division, so a width of 1000
				// gives 333 per box.
				int itemWidth = activity.getPageWidth() / 3;
				final LayoutParams layParams = new LayoutParams(itemWidth,
						LayoutParams.WRAP_CONTENT);
				linearLayout.setLayoutParams(layParams);
			}
			ScreenUtils.applyTextColor(this, style.textColor);
			ScreenUtils.applyTextSize(this, style.textSize);
			float density = ScreenUtils.getDensity(activity);
			// The small text is 8 density units below the panel size: a textSize of 40 px with
			// density 2 gives 40 - 16 = 24 px.
			float smallTextSize = style.textSize - 8 * density;
			TextView degView = (TextView) findViewById(ResourceIds.tvDg);
			degView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  
					smallTextSize);
			degView.setGravity(Gravity.TOP);
			ScreenUtils.applyTextSize((ViewGroup)findViewById(ResourceIds.llSmal), smallTextSize);
			// The temperature is 50 density units larger: 40 px with density 2 gives 140 px.
			gradeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * density + style.textSize);
			ScreenUtils.applyFont(this, style.loadTypeface(activity));
			// After the panel-wide color call, the input is given the default edit-text color.
			areaInput.setTextColor(activity.getResources().getColor(ColorIds.default_edit_text_color));
			((TextView)findViewById(ResourceIds.tvDg)).setText("ºC");
			
			SettingsTable local = new SettingsTable(activity);
			// initViews searches for this saved text again on the next build.
			local.putString("WEATHER_CITY", areaInput.getText().toString());
			
		} else {
			// A null result (an unknown place) hides the panel instead of leaving old values on
			// screen, and says so.
			areaView.setVisibility(View.INVISIBLE);
			infoLayout.setVisibility(View.INVISIBLE);
			progressDialog.cancel();
			activity.showMessage(activity.getString(StringIds.no_find));
		}
	}

	final void searchWeather() {
		String city=areaInput.getText().toString(); 
		// An empty input only shows the fill_form_please message; no request is made and no dialog
		// opens.
		if (TextUtils.isEmpty(city)){
			activity.showMessage(activity.getString(StringIds.fill_form_please));
		}else{
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(
				      Context.INPUT_METHOD_SERVICE);
			// Closes the soft keyboard attached to the input's window before searching.
			imm.hideSoftInputFromWindow(areaInput.getWindowToken(), 0);
			
			// c() is called first and CELSIUS and PLACE_NAME are passed in, all before the city
			// and this panel are handed over.
			weatherManager.c();
			weatherManager.a(b.a.a.a.a.h.CELSIUS);
			weatherManager.a(b.a.a.a.a.g.PLACE_NAME); 
			weatherManager.a(activity.getApplicationContext(), city,this);

			// An earlier dialog that is still showing is closed, so only the new one stays open
			// until a(...) cancels it.
			if (progressDialog != null && progressDialog.isShowing()) 
				progressDialog.cancel();
			progressDialog = new LoadingDialog(activity);
			progressDialog.show();
		}
	}

 
}
