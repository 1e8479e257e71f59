/*
 * Builds the login and sign-up screen inside a ViewPager, reading links, style names, mode flags
 * and the target page key from the config's "attributs" object. On construction it either logs in
 * silently with the credentials kept in SettingsTable or adds the pager for the user. A successful
 * login or registration ends in applyKey, which opens the configured page. The init methods bind
 * the page layouts to listener classes that call back into this view, so they must run before
 * those listeners read the fields. The sign-up page fills the country, state and city spinners
 * from DatabaseTable through one shared spinnerOptions object.
 */
package com.mimerex.components.user;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.utils.database.SettingEntry;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.misc.Converter;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.components.FormSpinner;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.RequestParam;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login / Sign Up View
 */
public class LoginView extends LinearLayout {

	/**
	 * Host activity; it is also the context used for settings, requests, dialogs and strings.
	 */
	FirstPage activity;

	/**
	 * Screen width as reported by the activity; it sets the button padding and the sign-up button
	 * width.
	 */
	int screenWidth;
	float scale;

	LayoutBuilder builder;

	/**
	 * The config's "attributs" object, which supplies links, style names, mode flags and the page
	 * key.
	 */
	JSONObject attributes;
	/**
	 * If this text contains "hideCityState" or "noAcceptLicence", those parts of the sign-up page
	 * are hidden.
	 */
	String modeFlags;

	/**
	 * Styles looked up by name from the attributes. They stay null if "attributs" is missing, and
	 * each use below checks for null first.
	 */
	ViewStyle styleObject;
	ViewStyle itemStyle;
	ViewStyle playStyle;
	ViewStyle arrowStyle;
	ViewStyle playStyle2;
	int width;
	int height;

	LoginPagerAdapter pagerAdapter;
	ViewPager pager;
	/**
	 * Number of pager pages; it drops to 1 when a user name is saved without a password.
	 */
	int pageCount = 2;

	LinearLayout signInLayout;
	EditText loginEmailEdit;
	EditText loginPasswordEdit;
	Button loginSignInButton;
	Button loginSignUpButton;
	Button forgetPasswordButton;
	Button guestButton;

	LinearLayout signUpLayout;
	EditText firstNameEdit;
	EditText lastNameEdit;
	EditText phoneEdit;
	EditText signUpEmailEdit;
	EditText signUpPassword;
	CheckBox acceptLicenseBox;
	FormSpinner countrySpinner;
	FormSpinner stateSpinner;
	FormSpinner citySpinner;
	Button signUpLoginButton;
	Button signUpSignInButton;

	/**
	 * Pending registration name from settings, with an empty stored value treated as none. When
	 * set, the pager opens on its second page.
	 */
	String registeredUserName = null;
	private JSONObject config;

	/**
	 * Shared by all three spinners. Each loader overwrites only "text" before binding, so the
	 * style keys set in initSignUpPage carry over to every spinner.
	 */
	JSONObject spinnerOptions;
	/**
	 * Entries last loaded for each spinner. Entry i is spinner item i+1, because item 0 is the
	 * prompt text.
	 */
	Vector countries, states, cities;
	/**
	 * User name from the last successful login. When present, it locks the sign-in email field and
	 * hides the sign-up button.
	 */
	String savedUserName;

	public EditText keyEdit;
	/**
	 * Button padding in pixels, derived in the constructor.
	 */
	private int padding;

	public LoginView(FirstPage activity, JSONObject config, int width,
			int height, LayoutBuilder builder) {

		// The listener fields below are initialized right after this super call, so they already
		// exist when the login or the page setup runs.
		super(activity);
		this.activity = activity;
		screenWidth = this.activity.getScreenWidth();

		// One percent of the screen width, treated as dp and converted to pixels; for example, a
		// width of 1080 gives 10 dp.
		padding = Converter.dpToPx((int) (screenWidth * 0.01), this.activity);

		scale = ScreenUtils.getDensity(activity) * ScreenUtils.baseTextSize;

		this.config = config;
		this.builder = builder;

		// All lookups share one try. If "attributs" is missing, getJSONObject throws and leaves
		// attributes, modeFlags and every style null.
		try {
			attributes = this.config.getJSONObject("attributs");
			modeFlags = ResourceUtils.optString(attributes, "mode", "");

			String style = ResourceUtils.optString(attributes, "style", "");
			StyleManager styleManager = StyleManager.getInstance(activity);
			styleObject = styleManager.getStyle(style);

			style = ResourceUtils.optString(attributes, "playstyle", "");
			playStyle = styleManager.getStyle(style);

			style = ResourceUtils.optString(attributes, "itemStyle", "");
			itemStyle = styleManager.getStyle(style);

			style = ResourceUtils.optString(attributes, "arrowStyle", "");
			arrowStyle = styleManager.getStyle(style);

			style = ResourceUtils.optString(attributes, "playstyle2", "");
			playStyle2 = styleManager.getStyle(style);

		} catch (JSONException e) {
		}

		this.width = width;
		this.height = height;
		setBackgroundColor(Color.TRANSPARENT);
		SettingsTable settings = new SettingsTable(this.activity);
		registeredUserName = settings.getString("registerUserName");
		if (registeredUserName != null && registeredUserName.length() <= 0)
			registeredUserName = null;

		LayoutInflater inflater = activity.getLayoutInflater();
		View container = inflater.inflate(LayoutIds.user_login_pager, null);
		pager = (ViewPager) container.findViewById(ResourceIds.pager);
		container.getContext();

		pagerAdapter = new LoginPagerAdapter(this);
		savedUserName = settings.getString("userName");

		// Saved name and password start a silent login with errors hidden, and the pager is not
		// added here. A name without a password adds the pager and sets pageCount to 1. No saved
		// name adds the full pager.
		if (savedUserName != null && savedUserName.length() > 0) {
			String savedPassword = settings.getString("password");
			if (savedPassword != null && savedPassword.length() > 0) {
				login(savedUserName, savedPassword, false);
			} else {
				showPager();
				pageCount = 1;
			}
		} else {
			showPager();
		}

		// The adapter is set in every branch, even when the pager has not been added.
		pager.setAdapter(pagerAdapter);
		// A pending registration opens page 1; otherwise page 0 is shown.
		if (registeredUserName == null)
			pager.setCurrentItem(0, true);
		else
			pager.setCurrentItem(1, true);
	}

	/**
	 * Load countries list from DB
	 */
	final void loadCountries() {
		DatabaseTable table = DatabaseTable.getInstance(activity);
		// Countries are the entries whose code equals LocationEntry.rootCode.
		countries = table.query("code=" + LocationEntry.rootCode);

		// The options are a comma-joined list with the prompt first, for example "<prompt>,A,B"
		// for two countries.
		StringBuilder options = new StringBuilder();
		options.append(activity.getString(StringIds.id_country));

		for (Iterator iterator = countries.iterator(); iterator.hasNext();) {
			LocationEntry entry = (LocationEntry) iterator.next();
			options.append("," + entry.name);
		}

		try {
			spinnerOptions.put("text", options.toString());
		} catch (JSONException e) {
		}

		// The spinner is bound only after "text" is set. spinnerOptions must already exist, which
		// initSignUpPage ensures by creating it before calling this.
		countrySpinner.bind(spinnerOptions, builder, activity);

		countrySpinner.setOnItemSelectedListener(new CountrySelectedListener(this));

	}

	/**
	 * Load cities list from DB
	 * 
	 * @param stateCode
	 */
	void loadCities(int stateCode) {
		DatabaseTable table = DatabaseTable.getInstance(activity);
		// Cities are the entries whose code equals the state id. loadStates passes -1 when no
		// state was loaded.
		cities = table.query("code=" + stateCode);

		StringBuilder options = new StringBuilder();
		options.append(activity.getString(StringIds.city));

		for (Iterator iterator = cities.iterator(); iterator.hasNext();) {
			LocationEntry entry = (LocationEntry) iterator.next();
			options.append("," + entry.name);
		}

		try {
			spinnerOptions.put("text", options.toString());
		} catch (JSONException e) {
		}

		// The city spinner gets no selection listener because it is the last level.
		citySpinner.bind(spinnerOptions, builder, activity);
	}

	/**
	 * Add button padding
	 * 
	 * @param layout
	 */
	private void applyButtonPadding(ViewGroup layout) {

		// Walks the view tree depth first. Only views whose class is exactly Button get padding,
		// so Button subclasses are skipped, while every ViewGroup is descended into.
		int count = layout.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = layout.getChildAt(i);
			if (Button.class == v.getClass()) {
				((Button) v).setPadding(padding, padding, padding, padding);
			} else if (ViewGroup.class.isAssignableFrom(v.getClass())) {
				applyButtonPadding((ViewGroup) v);
			}
		}

	}

	/**
	 * Set the color of all text view items inside view recursively
	 * 
	 * @param viewTree
	 * @param color
	 */
	public static void setTextColorRecursive(ViewGroup viewTree, int color) {
		// Groups are checked first and descended into. Only views whose class is exactly TextView
		// are recolored, so Button and EditText, which extend TextView, keep their colors.
		int count = viewTree.getChildCount();

		for (int i = 0; i < count; i++) {
			View v = viewTree.getChildAt(i);
			if (ViewGroup.class.isAssignableFrom(v.getClass())) {
				setTextColorRecursive((ViewGroup) v, color);
			} else if (TextView.class == v.getClass()) {
				((TextView) v).setTextColor(color);
			}
		}
	}

	/**
	 * Sizes and styles one button against the screen measured in dp; a null style leaves the
	 * button unchanged. The button must already have LinearLayout params.
	 */
	private void applyStyle(Button button, ViewStyle itemStyle) {
		if (itemStyle != null)
			builder.applyLayoutStyle(
					Converter.pxToDp(activity.getScreenWidth(), activity),
					Converter.pxToDp(activity.getScreenHeight(), activity), button, itemStyle,
					(LinearLayout.LayoutParams) button.getLayoutParams());
	}

	/**
	 * Load states from DB
	 * 
	 * @param countryCode
	 */
	void loadStates(String countryCode) {
		DatabaseTable table = DatabaseTable.getInstance(activity);
		// The country code is joined into the query text in the same way the numeric codes are in
		// the other loaders.
		states = table.query("code=" + countryCode);

		StringBuilder options = new StringBuilder();
		options.append(activity.getString(StringIds.id_state));

		for (Iterator iterator = states.iterator(); iterator.hasNext();) {
			LocationEntry entry = (LocationEntry) iterator.next();
			options.append("," + entry.name);
		}

		try {
			spinnerOptions.put("text", options.toString());
		} catch (JSONException e) {
		}

		stateSpinner.bind(spinnerOptions, builder, activity);

		stateSpinner.setOnItemSelectedListener(new StateSelectedListener(this));

		// The cities of the first state are loaded right away, so the city spinner matches the
		// state spinner's initial item.
		if (states != null && states.size() > 0) {
			LocationEntry state = (LocationEntry) states.elementAt(0);
			loadCities(state.id);
		} else
			loadCities(-1);
	}

	/**
	 * Show login pager
	 */
	final void showPager() {
		// The pager is added as this layout's child. An Android view can have only one parent, so
		// this may run only once.
		addView(pager);
	}

	/**
	 * Guest login click listener
	 */
	View.OnClickListener guestListener = new GuestLoginListener(this);

	/**
	 * Forget password click listener
	 */
	View.OnClickListener forgetPasswordListener = new ForgetPasswordListener(this);

	/**
	 * Do login
	 * 
	 * @param userName
	 * @param password
	 * @param showError
	 */
	final void login(String userName, String password, boolean showError) {
		// If "updateLink" is missing the URL stays empty, and the request is still sent.
		String url = "";
		try {
			url = attributes.getString("updateLink");
		} catch (JSONException e) {
		}

		// The user name is sent as "email" and the password exactly as given. SignInListener
		// passes an MD5 hash, and the silent login passes the stored value.
		Vector requestParams = new Vector();

		RequestParam param = new RequestParam("email", userName);
		requestParams.addElement(param);

		param = new RequestParam("password", password);
		requestParams.addElement(param);

		// LoginCallback also receives the credentials, storing them on success and comparing them
		// with settings on failure.
		ApiRequest loginRequest = new ApiRequest(url, 1, activity,
				new LoginCallback(this, userName, password, showError), 
				requestParams);
		loginRequest.showDialog();
		loginRequest.start();
	}

	/**
	 * Sign in with the account just created
	 */
	final void saveLoginDataAndLogin(String userName, String password) {
		// Always shows errors, unlike the silent login the constructor starts.
		login(userName, password, true);
	}

	/**
	 * Do login click listener
	 */
	View.OnClickListener loginListener = new SignInListener(this);

	/**
	 * Show sign up page click listener
	 */
	View.OnClickListener loginSignUpListener = new ShowSignUpListener(this);

	/**
	 * Sign up click listener
	 */
	View.OnClickListener signUpListener = new SignUpClickListener(this);

	/**
	 * Show sign in page click listener
	 */
	View.OnClickListener signUpSignInListener = new ShowSignInListener(this);

	/**
	 * Open the page named by the "key" attribute
	 */
	final void applyKey() {
		try {
			String key = attributes.getString("key");
			// A missing or empty "key" leaves the current screen in place.
			if (key != null && key.length() > 0)
				builder.openPage(key);
		} catch (JSONException e) {
		}
	}

	/**
	 * Activation click listener
	 */
	public View.OnClickListener activeListener = new ActivationClickListener(this);

	/**
	 * Bind the activation page views
	 */
	void initActivationPage() {
		// Finds the activation views in signUpLayout, so that layout must be set before this runs.
		keyEdit = (EditText) signUpLayout.findViewById(ResourceIds.etKey);
		((Button) signUpLayout.findViewById(ResourceIds.btnActive)).setOnClickListener(activeListener);
		signUpLayout.findViewById(ResourceIds.btnSignIn).setOnClickListener(
				new ActivationSignInListener(this));
	}

	/**
	 * Save the user details returned by the sign up request
	 * 
	 * @param response
	 */
	void saveRegisteredUser(String response) {
		// Every field must parse before anything is stored. If one is missing, the whole reply is
		// shown as a message and nothing is saved.
		try {
			SettingsTable settings = new SettingsTable(activity);
			JSONObject user = new JSONObject(response);

			Vector values = new Vector();
			values.addElement(new SettingEntry("firstName", user.getString("firstName")));
			values.addElement(new SettingEntry("lastName", user.getString("lastName")));
			values.addElement(new SettingEntry("userName", user.getString("userName")));
			values.addElement(new SettingEntry("password", user.getString("password")));
			values.addElement(new SettingEntry("userID", user.getString("userID")));
			values.addElement(new SettingEntry("phone", user.getString("phone")));
			settings.putAll(values);

			// Clearing registerUserName makes the next construction treat the registration as done
			// and open the pager on page 0.
			settings.putString("registerUserName", "");
			applyKey();
		} catch (JSONException e) {
			activity.showMessage(response);
		}
	}

	/**
	 * Bind the sign in page views
	 */
	void initSignInPage() {
		loginEmailEdit = (EditText) signInLayout.findViewById(ResourceIds.etEmail);
		// A saved user name is filled in and locked, so only the password is asked for.
		if (savedUserName != null && savedUserName.length() > 0) {
			loginEmailEdit.setText(savedUserName);
			loginEmailEdit.setEnabled(false);
		}
		loginPasswordEdit = (EditText) signInLayout.findViewById(ResourceIds.etPassword);

		loginSignInButton = (Button) signInLayout.findViewById(ResourceIds.btnSignIn);
		loginSignInButton.setOnClickListener(loginListener);

		// The sign-up button is two thirds of the screen width (1080 gives 720). When a user is
		// saved it is made invisible but keeps its space.
		loginSignUpButton = (Button) signInLayout.findViewById(ResourceIds.btnSignUp);
		loginSignUpButton.setOnClickListener(loginSignUpListener);
		((LinearLayout.LayoutParams) loginSignUpButton.getLayoutParams()).width = (int) (screenWidth / 1.5);
		if (savedUserName != null && savedUserName.length() > 0)
			loginSignUpButton.setVisibility(View.INVISIBLE);

		forgetPasswordButton = (Button) signInLayout.findViewById(ResourceIds.btnForgetPassword);
		forgetPasswordButton.setOnClickListener(forgetPasswordListener);

		guestButton = (Button) signInLayout.findViewById(ResourceIds.btnLoginGuest);
		guestButton.setOnClickListener(guestListener);

		// Padding is applied to every exact Button on the page before the three styles are
		// applied.
		applyButtonPadding(signInLayout);
		applyStyle(loginSignUpButton, playStyle);
		applyStyle(guestButton, itemStyle);
		applyStyle(loginSignInButton, itemStyle);
	}

	/**
	 * Bind the sign up page views and fill the location spinners
	 */
	void initSignUpPage() {
		firstNameEdit = (EditText) signUpLayout.findViewById(ResourceIds.etFirstName);
		lastNameEdit = (EditText) signUpLayout.findViewById(ResourceIds.etLastName);
		phoneEdit = (EditText) signUpLayout.findViewById(ResourceIds.etPhone);
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		signUpEmailEdit = (EditText) signUpLayout.findViewById(ResourceIds.etEmail);
		signUpPassword = (EditText) signUpLayout.findViewById(ResourceIds.etPassword);

		signUpLoginButton = (Button) signUpLayout.findViewById(ResourceIds.btnSignUp);
		signUpLoginButton.setOnClickListener(signUpListener);

		signUpSignInButton = (Button) signUpLayout.findViewById(ResourceIds.btnSignIn);
		signUpSignInButton.setOnClickListener(signUpSignInListener);

		acceptLicenseBox = (CheckBox) signUpLayout.findViewById(ResourceIds.cbxAcceptLicense);
		acceptLicenseBox.setOnCheckedChangeListener(new LicenseCheckListener(this));

		// accept_msg1 and accept_msg3 share one listener, while accept_msg2 opens the license
		// link.
		AcceptMessageClickListener messageListener = new AcceptMessageClickListener(this);
		signUpLayout.findViewById(ResourceIds.accept_msg3).setOnClickListener(messageListener);
		signUpLayout.findViewById(ResourceIds.accept_msg1).setOnClickListener(messageListener);
		signUpLayout.findViewById(ResourceIds.accept_msg2).setOnClickListener(
				new AcceptLicenseListener(this));

		// Sign-up starts enabled only if the box is already checked; the checked-change listener
		// set above handles later changes.
		signUpLoginButton.setEnabled(acceptLicenseBox.isChecked());

		applyButtonPadding(signUpLayout);
		applyStyle(signUpLoginButton, itemStyle);
		applyStyle(signUpSignInButton, itemStyle);

		// Spinner style built from the "playstyle2" and "arrowStyle" styles
		spinnerOptions = new JSONObject();
		// Without playStyle2 the spinner style keeps only the fixed alignment and the height of
		// 45.
		JSONObject spinnerStyle = new JSONObject();
		try {
			if (playStyle2 != null) {
				spinnerStyle.put("backgroungImage", playStyle2.backgroundImage);
				spinnerStyle.put("pressBackgroungImage", playStyle2.pressBackgroundImage);
			}
			spinnerStyle.put("align", "right");
			spinnerStyle.put("vAlign", "center");
			spinnerStyle.put("height", "45");

			if (playStyle2 != null) {
				spinnerStyle.put("textSize", String.valueOf(playStyle2.textSize));
				spinnerStyle.put("textColor", playStyle2.textColorName);
				spinnerStyle.put("fontFamily", playStyle2.fontFamily);
			}
			spinnerOptions.put("style", spinnerStyle);

			JSONObject arrowStyleJson = new JSONObject();
			if (arrowStyle != null) {
				arrowStyleJson.put("backgroungImage", arrowStyle.backgroundImage);
				arrowStyleJson.put("pressBackgroungImage", arrowStyle.pressBackgroundImage);
			}
			arrowStyleJson.put("align", "center");
			arrowStyleJson.put("vAlign", "center");
			arrowStyleJson.put("height", "45");
			arrowStyleJson.put("width", "95%");
			spinnerOptions.put("arrowStyle", arrowStyleJson);
		} catch (JSONException e) {
		}

		// The country spinner is styled with zero width and height, while the state and city
		// spinners use this view's width and height.
		countrySpinner = (FormSpinner) signUpLayout.findViewById(ResourceIds.spCountry);
		Converter.dpToPx(width, activity);
		ViewStyle countryStyle = new ViewStyle(spinnerStyle, (byte) 0);
		builder.applyLayoutStyle(0, 0, countrySpinner, countryStyle,
				(LinearLayout.LayoutParams) countrySpinner.getLayoutParams());
		// Countries are loaded before stateSpinner and citySpinner are looked up; loadStates,
		// which binds both of them, runs only at the end.
		loadCountries();

		stateSpinner = (FormSpinner) signUpLayout.findViewById(ResourceIds.spState);
		Converter.dpToPx(width, activity);
		ViewStyle stateStyle = new ViewStyle(spinnerStyle, (byte) 0);
		builder.applyLayoutStyle(width, height, stateSpinner, stateStyle,
				(LinearLayout.LayoutParams) stateSpinner.getLayoutParams());

		citySpinner = (FormSpinner) signUpLayout.findViewById(ResourceIds.spCity);
		Converter.dpToPx(width, activity);
		ViewStyle cityStyle = new ViewStyle(spinnerStyle, (byte) 0);
		builder.applyLayoutStyle(width, height, citySpinner, cityStyle,
				(LinearLayout.LayoutParams) citySpinner.getLayoutParams());

		// The flags are plain substring checks, so "hideCityState,noAcceptLicence" turns on both.
		if (modeFlags != null && modeFlags.indexOf("hideCityState") >= 0) {
			stateSpinner.setVisibility(View.GONE);
			citySpinner.setVisibility(View.GONE);
		}

		// The checked-change listener is already set, so checking the box here can enable sign-up
		// without any user action.
		if (modeFlags != null && modeFlags.indexOf("noAcceptLicence") >= 0) {
			signUpLayout.findViewById(ResourceIds.llAccept).setVisibility(View.GONE);
			acceptLicenseBox.setChecked(true);
		}

		// The default country's states load last, and this also fills the city spinner from the
		// first state.
		loadStates(LocationEntry.defaultCountryCode);
	}

}
