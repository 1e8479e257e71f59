/*
 * Builds a weather panel inside a fragment for the host activity. onCreateView inflates the
 * layout, sizes and styles it, and wires the search and slide buttons. When the stored location is
 * non-blank, it configures weatherProvider, calls its a(context, location, this) with the fragment
 * itself, and shows a loading dialog. The override a(d) then parses the header date into a Jalali
 * date and fills three forecast rows through bindForecast, which turns each entry's date and state
 * into labels, temperatures and an asset icon. searchArea repeats the provider setup for typed
 * text, and progressDialog is shared with a(d), which closes it.
 */
package com.mimerex.components.charter123;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivo.UI.widget.dialog.LoadingDialog;
import com.welrivo.utils.app.AppUtils;
import com.welrivo.utils.misc.BitmapLoader;
import com.welrivo.utils.misc.Converter;
import com.welrivo.utils.date.DateUtils;
import com.welrivo.utils.date.SimpleDate;
import com.welrivo.utils.storage.CacheStore;
import com.welrivo.utils.string.ArabicText;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;
import com.mimerex.translation.WeatherTranslator;

import org.json.JSONObject;

public final class WeatherFragment extends Fragment implements b.a.a.a.a.j, b.a.a.a.a.k {
    private int grayColor = Color.GRAY;
    private LoadingDialog progressDialog = null;
    /**
     * Painted onto the llTomorrow panel only after a non-null result has been bound in a(d).
     */
    private int panelColor = Converter.parseColor("#fffaf4f0");
    /**
     * The object returned by f.b() at field initialisation; onCreateView and searchArea both send
     * their setup calls to this same reference.
     */
    b.a.a.a.a.f weatherProvider = b.a.a.a.a.f.b();
    private View.OnClickListener slideShowClickListener = new WeatherDrawerClickListener(this);
    private int itemHeight;
    private JSONObject locationData;
    AutoCompleteTextView areaInput;
    LayoutBuilder pageManager;
    private JSONObject extras;
    /**
     * Set in onCreateView to density times AppUtils.textSizeFactor; title rows use it as is and
     * the three day rows use 2.5 times it.
     */
    private float scale;
    private View rootView;
    private int itemWidth;
    private RelativeLayout headerLayout;
    private Button slideShowButton;
    private ViewStyle imageSpec;
    private int cornerRadius;
    private int strokeWidth;
    FirstPage activity;
    private Button searchButton;

    /**
     * Only stores the arguments and converts 1 and 3 to pixels; no view work happens here, because
     * rootView does not exist until onCreateView runs.
     */
    public WeatherFragment(FirstPage activity, LayoutBuilder pageManager, int itemWidth, int itemHeight, ViewStyle imageSpec, JSONObject extras, JSONObject locationData) {
        this.activity = activity;
        this.pageManager = pageManager;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.imageSpec = imageSpec;
        this.extras = extras;
        this.locationData = locationData;
        this.strokeWidth = Converter.toPixels(1, this.activity);
        this.cornerRadius = Converter.toPixels(3, this.activity);
    }

    // 1-based position of the month whose name starts with the given text, or 0 when none matches.
    private static int monthIndex(String month) {
        // Both sides are lowercased, so the prefix match ignores case, and the first name in array
        // order wins. An empty string matches every name, so it returns 1 whenever the array is
        // non-empty.
        month = month.toLowerCase();
        int index = 1;
        for (String name : DateUtils.gregorianMonths) {
            if (name.toLowerCase().startsWith(month))
                return index;
            index++;
        }
        return 0;
    }

    /**
     * Requires rootView to be inflated first. Asset paths are prefixed with charter123/, and the
     * press image is set only when one is given. The view and its current layout params go to
     * pageManager.applyTextStyle along with the raw item size, and the view is returned so callers
     * can cast it.
     */
    private View bindImage(int id, String width, String image, String pressImage) {
        ViewStyle style = new ViewStyle();
        style.backgroundImage = "charter123/" + image;
        if (pressImage != null)
            style.pressBackgroundImage = "charter123/" + pressImage;
        style.setWidth(width);
        View view = rootView.findViewById(id);
        pageManager.applyTextStyle(itemWidth, itemHeight, view, view.getLayoutParams(), style);
        return view;
    }

    // With a reference date gives a today/tomorrow label, otherwise the converted day and month name.
    private String formatDay(String date, SimpleDate currentDate) {
        // Expects day, month name and year separated by single spaces. For example, "12 Mar 2015"
        // gives day 12, year 2015 and monthIndex("Mar"). With fewer than three tokens, parts[2]
        // throws ArrayIndexOutOfBoundsException.
        String[] parts = date.split(" ");
        int year = Converter.toInt(parts[2], 0);
        int month = monthIndex(parts[1]);
        int day = Converter.toInt(parts[0], 0);
        SimpleDate converted = new SimpleDate(year, month, day);
        converted = DateUtils.toJalali(converted);
        // Only the day-of-month numbers are compared, so any converted day different from the
        // reference day yields the tomorrow string.
        if (currentDate != null)
            if (converted.day == currentDate.day)
                return activity.getString(StringIds.today);
            else
                return activity.getString(StringIds.tommorrow);
        else
            return converted.day + " " + DateUtils.jalaliMonths[converted.month - 1];
    }

    /**
     * Fills one forecast row from one entry. dayTitleId always gets the day-and-month form.
     * dayLblId gets today/tomorrow, or the day-and-month form when currentDate is null. The state
     * is translated for activity.languageIndex, and d() and c() go to the min and max labels with
     * a degree sign.
     */
    private void bindForecast(b.a.a.a.a.e forecast, SimpleDate currentDate, int dayTitleId, int stateId, int minId, int maxId, int stateIconId, int dayLblId) {
        WeatherTranslator translator = WeatherTranslator.getInstance(activity);
        String date = forecast.b();
        TextView dateLbl = (TextView) rootView.findViewById(dayTitleId);
        dateLbl.setText(formatDay(date, null));
        ((TextView) rootView.findViewById(dayLblId)).setText(formatDay(date, currentDate));
        TextView stateLbl = (TextView) rootView.findViewById(stateId);
        String state = forecast.f().trim();
        stateLbl.setText(translator.translate(state, activity.languageIndex));
        ((TextView) rootView.findViewById(minId)).setText(forecast.d() + "º");
        ((TextView) rootView.findViewById(maxId)).setText(forecast.c() + "º");
        ImageView stateIcon = (ImageView) rootView.findViewById(stateIconId);
        Bitmap bmp;
        // The icon name is derived from the untranslated state. It is lowercased, a leading "am "
        // and then a leading "pm " are stripped, and only the first "/" token is kept. For
        // example, "AM Clouds/Sun" becomes "clouds", which loads charter123/clouds.png.
        String iconName = state.trim().toLowerCase();
        if (iconName.startsWith("am "))
            iconName = iconName.substring(3);
        if (iconName.startsWith("pm "))
            iconName = iconName.substring(3);
        if (iconName.indexOf("/") >= 0) {
            String[] parts = ArabicText.splitTokens(iconName, "/");
            bmp = BitmapLoader.loadAsset("charter123/" + parts[0].trim() + ".png", activity);
        } else
            bmp = BitmapLoader.loadAsset("charter123/" + iconName + ".png", activity);
        // When loadAsset returns null for that name, the row falls back to the bitmap from
        // forecast.a().
        if (bmp != null)
            stateIcon.setBackgroundDrawable(new BitmapDrawable(bmp));
        else
            stateIcon.setBackgroundDrawable(new BitmapDrawable(forecast.a()));
    }

    /**
     * A dialog that is still showing is cancelled before the reference is replaced, so the earlier
     * one is not left on screen without a handle.
     */
    final void showProgressDialog() {
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.cancel();
        progressDialog = new LoadingDialog(activity);
        progressDialog.show();
    }

    /**
     * Needs onCreateView to have run, since it reads areaInput. Empty text only shows the
     * fill-form message and leaves the provider untouched. Otherwise it hides the keyboard and
     * repeats onCreateView's provider sequence with the typed text, then opens the dialog.
     */
    static void searchArea(WeatherFragment fragment) {
        String area = fragment.areaInput.getText().toString();
        if (!TextUtils.isEmpty(area)) {
            ((InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(fragment.areaInput.getWindowToken(), 0);
            fragment.weatherProvider.c();
            fragment.weatherProvider.a(b.a.a.a.a.h.CELSIUS);
            fragment.weatherProvider.a(b.a.a.a.a.g.PLACE_NAME);
            fragment.weatherProvider.a(fragment.activity.getApplicationContext(), area, fragment);
            fragment.showProgressDialog();
        } else
            fragment.activity.showMessage(fragment.activity.getString(StringIds.fill_form_please));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scale = AppUtils.getDensity(activity);
        scale *= AppUtils.textSizeFactor;
        // Inflated without a parent, so llBase gets explicit FrameLayout params two steps below.
        rootView = activity.getLayoutInflater().inflate(LayoutIds.charter123_weather_lay, null);
        TextView header = (TextView) rootView.findViewById(ResourceIds.lblHeader);
        header.setText(activity.getString(StringIds.weather) + " " + ResourceUtils.optString(locationData, "location", ""));
        View base = rootView.findViewById(ResourceIds.llBase);
        // itemWidth and itemHeight are converted with toPixels here, unlike bindImage, which
        // passes them raw.
        base.setLayoutParams(new FrameLayout.LayoutParams(Converter.toPixels(itemWidth, activity), Converter.toPixels(itemHeight, activity)));
        rootView.setOnClickListener(new RootViewClickListener(this));
        areaInput = (AutoCompleteTextView) rootView.findViewById(ResourceIds.etArea);
        searchButton = (Button) rootView.findViewById(ResourceIds.sbButton);
        searchButton.setOnClickListener(new WeatherSearchClickListener(this));
        ViewStyle searchStyle = new ViewStyle();
        searchStyle.backgroundImage = "charter123/search-1.png";
        searchStyle.pressBackgroundImage = "charter123/search-2.png";
        searchButton.setBackgroundDrawable(searchStyle.createBackgroundDrawable(activity));
        headerLayout = (RelativeLayout) bindImage(ResourceIds.llHeader, "100%", "header-weather.png", null);
        slideShowButton = (Button) bindImage(ResourceIds.btnSlideShow, "15%", "Slide.png", "Slide2.png");
        slideShowButton.setOnClickListener(slideShowClickListener);
        AppUtils.applyFont((ViewGroup) rootView.findViewById(ResourceIds.llHeader), AppUtils.getTypeface(activity), scale);
        AppUtils.applyFont((ViewGroup) rootView.findViewById(ResourceIds.llToday), AppUtils.getTypeface(activity), (float) (scale * 2.5));
        AppUtils.applyFont((ViewGroup) rootView.findViewById(ResourceIds.llTodayTitle), AppUtils.getTypeface(activity), scale);
        AppUtils.applyFont((ViewGroup) rootView.findViewById(ResourceIds.llTomorrow), AppUtils.getTypeface(activity), (float) (scale * 2.5));
        AppUtils.applyFont((ViewGroup) rootView.findViewById(ResourceIds.llTommorrowTitle), AppUtils.getTypeface(activity), scale);
        AppUtils.applyFont((ViewGroup) rootView.findViewById(ResourceIds.llTopTomorrow), AppUtils.getTypeface(activity), (float) (scale * 2.5));
        AppUtils.applyFont((ViewGroup) rootView.findViewById(ResourceIds.llTTommorrowTitle), AppUtils.getTypeface(activity), scale);
        // Only onCreateView passes the fragment to a(this); searchArea skips this step and reuses
        // the provider as set up here.
        weatherProvider.a(this);
        weatherProvider.c();
        weatherProvider.a(b.a.a.a.a.h.CELSIUS);
        weatherProvider.a(b.a.a.a.a.g.PLACE_NAME);
        String location = ResourceUtils.optString(locationData, "location", "").trim();
        // location is never null because the default is "" and it is trimmed. Only a non-blank saved
        // location starts a load and shows the dialog.
        if (location != null && location.length() > 0) {
            weatherProvider.a(activity.getApplicationContext(), location, this);
            showProgressDialog();
        }
        return rootView;
    }

    /**
     * Must run after onCreateView, because areaInput is null before it. Suggestions come from the
     * asset c.txt split on "#", so an empty file yields one empty entry. The field is then
     * prefilled with the saved location.
     */
    public final void initAreaInput() {
        String data = CacheStore.readAsset("c.txt", activity.getAssets());
        String[] places = data.split("#");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, places);
        areaInput.setAdapter(adapter);
        areaInput.setText(ResourceUtils.optString(locationData, "location", ""));
    }

    @Override
    public final void a(b.a.a.a.a.d weather) {
        if (weather != null) {
            String[] parts = weather.b().split(" ");
            int year = Converter.toInt(parts[3], 0);
            int month = monthIndex(parts[2]);
            int day = Converter.toInt(parts[1], 0);
            SimpleDate currentDate = new SimpleDate(year, month, day);
            currentDate = DateUtils.toJalali(currentDate);
            b.a.a.a.a.e forecast0 = (b.a.a.a.a.e) weather.a().get(0);
            bindForecast(forecast0, currentDate, ResourceIds.lblW1Date, ResourceIds.lblW1State, ResourceIds.lblW1Min, ResourceIds.lblW1Max, ResourceIds.ivW1, ResourceIds.lblW1Title);
            b.a.a.a.a.e forecast1 = (b.a.a.a.a.e) weather.a().get(1);
            bindForecast(forecast1, currentDate, ResourceIds.lblW2Date, ResourceIds.lblW2State, ResourceIds.lblW2Min, ResourceIds.lblW2Max, ResourceIds.ivW2, ResourceIds.lblW2Title);
            b.a.a.a.a.e forecast2 = (b.a.a.a.a.e) weather.a().get(2);
            bindForecast(forecast2, null, ResourceIds.lblW3Date, ResourceIds.lblW3State, ResourceIds.lblW3Min, ResourceIds.lblW3Max, ResourceIds.ivW3, ResourceIds.lblW3Title);
            rootView.findViewById(ResourceIds.llTomorrow).setBackgroundColor(panelColor);
        } else
            activity.showMessage(activity.getString(StringIds.internet_error));
        // Runs for both the null and the bound result, so the loading dialog from onCreateView or
        // searchArea is closed either way.
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.cancel();
    }
}
