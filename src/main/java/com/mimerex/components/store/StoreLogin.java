/*
 * Builds the store's login view, which holds a sign-in form and a sign-up form, both inflated from
 * layouts and placed in a pager through a LoginPagerAdapter. init reads the mode and the button
 * styles from the "attributs" object, inflates the pager, and then checks the settings table for a
 * saved user name and password. If both are saved, it logs in at once; otherwise currentIndex
 * decides which page selectDefaultPage shows. Login, the e-mail check and registration each send
 * an ApiRequest to the customers service under the "link" attribute, authorised with "ws_key". The
 * results go to callback classes that receive this view.
 */
package com.mimerex.components.store;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welrivo.UI.widget.calendar.WheelPersianDatePicker;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.date.DateUtils;
import com.welrivo.utils.date.SimpleDate;
import com.welrivo.utils.misc.Converter;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.ColorIds;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.download.ApiRequest;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login and sign up layout of the store. A saved user name and password are
 * read from the settings table and used to log in automatically.
 */
public class StoreLogin extends LinearLayout
{
  // flag of business mode
  private String mode = "";

  // a view that login, register and etc layouts connect to it
  private View pagerView;

  /**
   * Found inside pagerView by ResourceIds.pager during init.
   */
  protected LinearLayout pager;

  // store email field
  EditText emailField;

  // store login password
  EditText passwordField;

  // store buttons
  private Button forgetPasswordButton, signInClickButton, signUpLinkButton,
      signInButton;

  // guest login button
  private Button guestButton;

  // sign up button
  Button signUpButton;

  // store firstName input field for signup form
  EditText firstNameInput;

  // store lastName input field for signup form
  EditText lastNameInput;

  // store email input field for signup form
  EditText emailInput;

  // store password input field for signup form
  EditText passwordInput;

  // store male radiobutton
  RadioButton maleRadio;

  // store license checkbox
  CheckBox licenseCheckBox;

  // store current index of login layout
  protected int currentIndex = 2;

  /**
   * Created in init once pager has been found, and given this view.
   */
  private LoginPagerAdapter loginPagerAdapter;

  /**
   * Opens pages by key, resolves the "style" attribute and applies layout styles to the form
   * buttons.
   */
  protected LayoutBuilder session;

  /**
   * Activity that inflates both forms, reports the screen size and runs page switches on the UI
   * thread.
   */
  protected FirstPage page;

  /**
   * The "attributs" object of the JSON. It is read for mode, styles, "link", "ws_key" and "key".
   */
  protected JSONObject attributes;

  private JSONObject jsonAttributes;

  // visibility of guest login button
  private int guestVisibility = View.GONE;

  /**
   * Style named by the "style" attribute. Its typeface is applied to every view of both forms.
   */
  protected ViewStyle buttonStyle;

  /**
   * Resolved from the "playstyle" and "itemStyle" attributes. The sign-up link uses signUpStyle,
   * and all other styled buttons use signInStyle.
   */
  private ViewStyle signUpStyle, signInStyle;

  /**
   * Saved user name from the settings table. When it is non-empty, the sign-in e-mail field is
   * filled and locked, and the sign-up link is disabled.
   */
  private String userName;

  // layouts
  private LinearLayout signUpLayout, signInLayout;

  /**
   * viewWidth is the column width in dp and sets the pager width in attachView. viewHeight keeps
   * heightPercent.
   */
  protected int viewWidth, viewHeight;

  /**
   * buttonPadding is 1% of the screen width, converted as dp to pixels. It is applied to every
   * plain Button.
   */
  private int screenWidth, buttonPadding;

  /**
   * Scaled density times the base text size, passed to ScreenUtils.applyFont for both forms.
   */
  protected float padding;

  private View.OnClickListener guestClickListener = new GuestLoginClickListener(this);

  // listener of forget password button
  private View.OnClickListener forgetClickListener = new ForgetPasswordClickListener(this);

  // listener of sign in submit button
  private View.OnClickListener signInClickListener = new LoginSubmitListener(this);

  /**
   * Switches from the sign-in form to the sign-up form.
   */
  protected View.OnClickListener signUpClickListener = new ShowSignUpClickListener(this);

  /**
   * Submits the sign-up form.
   */
  private View.OnClickListener signUpSubmitListener = new SignUpSubmitListener(this);

  /**
   * Switches from the sign-up form back to the sign-in form.
   */
  protected View.OnClickListener signInLinkListener = new ShowSignInClickListener(this);

  // birth date picker view
  WheelPersianDatePicker birthDatePicker;

  /**
   * Initial login layout
   * 
   * @param context activity application context
   * @param json json object that consists style information
   * @param columnWidth width of layout in dp
   * @param heightPercent height of layout
   * @param appSession appSession that holds page transition
   */
  public StoreLogin(FirstPage context, JSONObject json, int columnWidth,
      int heightPercent, LayoutBuilder appSession)
  {
    super(context);
    // Setting 5 before init makes selectDefaultPage request item 4, unless init lowers the index
    // to 1 for a saved user without a password.
    this.currentIndex = 5;
    init(context, json, columnWidth, heightPercent, appSession);
  }

  /**
   * Initial login layout
   * 
   * @param context activity application context
   * @param json json object that consists style information
   * @param columnWidth width of layout in dp
   * @param heightPercent height of layout
   * @param appSession appSession that holds page transition
   */
  public StoreLogin(FirstPage context, JSONObject json, int columnWidth,
      int heightPercent, LayoutBuilder appSession, byte isAbstract)
  {
    super(context);
    // Keeps the field default currentIndex of 2, so the default item is 1 unless init changes it.
    init(context, json, columnWidth, heightPercent, appSession);
  }

  // email of the sign in form
  static String getSignInEmail(StoreLogin login)
  {
    // The sign-in value goes through formatLogin, so a number in simple mode becomes an e-mail
    // address.
    return login.formatLogin(login.emailField.getText().toString());
  }

  static void loginWithWaiting(StoreLogin login, String email, String password)
  {
    // Same request as the automatic login in init, but with the waiting dialog shown.
    login.login(email, password, true);
  }

  // email of the sign up form
  static String getSignUpEmail(StoreLogin login)
  {
    return login.getEmail();
  }

  private String getEmail()
  {
    String email = emailInput.getText().toString();
    // formatLogin gives the sign-up field the same treatment as the sign-in field.
    return formatLogin(email);
  }

  protected Object createPage(int index)
  {
    // Index 0 yields the sign-up form and any other index yields the sign-in form. With the index
    // 4 default from the first constructor, the sign-in form is created.
    return index == 0 ? createSignUpView() : createSignInView();
  }

  public void selectDefaultPage()
  {
    // For example, a currentIndex of 5 requests item 4, and a currentIndex of 1 requests item 0,
    // the sign-up form.
    setCurrentItem(currentIndex - 1, true);
  }

  protected void openNextPage()
  {
    try
    {
      // A missing "key" throws and an empty one is skipped; in both cases no page is opened.
      String key = attributes.getString("key");
      if (key != null && key.length() > 0)
        session.openPage(key);
    }
    catch (JSONException e)
    {
    }

  }

  protected void attachView()
  {
    // Returns early once a child exists, so pagerView is never added twice.
    if (getChildCount() > 0)
      return;

    addView(pagerView);
    // The width is viewWidth converted from dp to pixels, and the height wraps the content.
    LayoutParams param = new LayoutParams(Converter.dpToPx(viewWidth, page),
        LayoutParams.WRAP_CONTENT);
    pagerView.setLayoutParams(param);
  }

  /**
   * Sign in view that user can login by actual userName, email and password
   * 
   * @return sign in view
   */
  protected final Object createSignInView()
  {
    // Inflated without a parent. Buttons keep their own layout params, which applyButtonStyle
    // casts to LinearLayout params.
    signInLayout = (LinearLayout) page.getLayoutInflater().inflate(
        LayoutIds.store_signin_layout, null);

    emailField = (EditText) signInLayout.findViewById(ResourceIds.etEmail);
    // In simple mode the login is a mobile number, so the hint and keyboard switch to phone input.
    if (mode.compareTo("simple") == 0)
    {
      emailField.setHint(StringIds.mobileLabel);
      emailField.setInputType(InputType.TYPE_CLASS_PHONE);
    }
    // A saved user can only sign in under that name.
    if (userName != null && userName.length() > 0)
    {
      emailField.setText(userName);
      emailField.setEnabled(false);
    }
    passwordField = (EditText) signInLayout.findViewById(ResourceIds.etPassword);

    signInClickButton = (Button) signInLayout.findViewById(ResourceIds.btnSignIn);
    signInClickButton.setOnClickListener(signInClickListener);

    signUpLinkButton = (Button) signInLayout.findViewById(ResourceIds.btnSignUp);
    signUpLinkButton.setOnClickListener(signUpClickListener);

    // A saved user is also kept from opening the sign-up form.
    if (userName != null && userName.length() > 0)
      signUpLinkButton.setEnabled(false);

    guestButton = (Button) signInLayout.findViewById(ResourceIds.btnLoginGuest);
    guestButton.setOnClickListener(guestClickListener);
    // Applies any visibility set through setGuestVisible before this form existed.
    guestButton.setVisibility(guestVisibility);

    forgetPasswordButton = (Button) signInLayout.findViewById(ResourceIds.btnForgetPassword);
    forgetPasswordButton.setOnClickListener(forgetClickListener);

    // Padding is applied first, then the styles. The typeface is applied last to the whole layout.
    applyButtonPadding(signInLayout);
    applyButtonStyle(signUpLinkButton, signUpStyle);

    applyButtonStyle(guestButton, signInStyle);
    applyButtonStyle(signInClickButton, signInStyle);
    ScreenUtils.applyFont(signInLayout, buttonStyle.loadTypeface(page), padding);
    return signInLayout;
  }

  /**
   * Sign up view that user can create a new account
   * 
   * @return sign up view
   */
  protected final Object createSignUpView()
  {
    signUpLayout = (LinearLayout) page.getLayoutInflater().inflate(
        LayoutIds.store_signup_layout, null);

    firstNameInput = (EditText) signUpLayout.findViewById(ResourceIds.etFirstName);
    lastNameInput = (EditText) signUpLayout.findViewById(ResourceIds.etLastName);
    emailInput = (EditText) signUpLayout.findViewById(ResourceIds.etEmail);
    if (mode.compareTo("simple") == 0)
    {
      emailInput.setHint(StringIds.mobileLabel);
      emailInput.setInputType(InputType.TYPE_CLASS_PHONE);
    }
    passwordInput = (EditText) signUpLayout.findViewById(ResourceIds.etPassword);
    // The scrolling text area is sized to half the screen height, for example 960 pixels on a
    // 1920-pixel screen.
    View lblScroll = signUpLayout.findViewById(ResourceIds.lblScroll);
    ViewGroup.LayoutParams param = lblScroll.getLayoutParams();
    param.height = (int) (page.getScreenHeight() * 0.5);
    lblScroll.setLayoutParams(param);
    maleRadio = (RadioButton) signUpLayout.findViewById(ResourceIds.rmMan);
    birthDatePicker = (WheelPersianDatePicker) signUpLayout.findViewById(ResourceIds.dpBirthDate);
    signUpButton = (Button) signUpLayout.findViewById(ResourceIds.btnSignUp);
    signUpButton.setOnClickListener(signUpSubmitListener);

    signInButton = (Button) signUpLayout.findViewById(ResourceIds.btnSignIn);
    signInButton.setOnClickListener(signInLinkListener);

    licenseCheckBox = (CheckBox) signUpLayout.findViewById(ResourceIds.cbxAcceptLicense);
    // Reacts to the license checkbox changing.
    licenseCheckBox.setOnCheckedChangeListener(new TermsCheckedListener(this));

    // One listener is shared by two of the acceptance text views.
    TermsToggleListener listener = new TermsToggleListener(this);
    signUpLayout.findViewById(ResourceIds.accept_msg3).setOnClickListener(listener);
    signUpLayout.findViewById(ResourceIds.accept_msg1).setOnClickListener(listener);

    signUpLayout.findViewById(ResourceIds.accept_msg2).setOnClickListener(
        new AcceptLinkClickListener(this));

    // The submit button starts enabled only if the checkbox is already checked.
    signUpButton.setEnabled(licenseCheckBox.isChecked());
    applyButtonPadding(signUpLayout);

    applyButtonStyle(signUpButton, signInStyle);

    applyButtonStyle(signInButton, signInStyle);

    ScreenUtils.applyFont(signUpLayout, buttonStyle.loadTypeface(page), padding);

    ((TextView) signUpLayout.findViewById(ResourceIds.accept_msg2)).setTextColor(page.getResources().getColor(
        ColorIds.head_textcolor));

    return signUpLayout;
  }

  /**
   * Shows the page of the given index on the UI thread
   */
  public void setCurrentItem(int index, boolean animation)
  {
    // The switch is posted to the UI thread, so callers on other threads can use it. Only the
    // index is passed on.
    page.runOnUiThread(new ShowPageRunnable(this, index));
  }

  /**
   * Sets the visibility of the guest button, also for a login layout that is
   * created later
   * 
   * @param visibility visibility of guest button
   */
  public void setGuestVisible(int visibility)
  {
    // Kept so that a sign-in form created later picks it up in createSignInView.
    guestVisibility = visibility;
    if (guestButton != null)
      guestButton.setVisibility(visibility);
  }

  // in simple mode a numeric login gets the store host as its email domain
  private String formatLogin(String value)
  {
    if (Converter.isNumeric(value) && mode.compareTo("simple") == 0)
      return value
          + "@"
          + ResourceUtils.optString(attributes, "link", "").replace("http://",
              "").replace("/", "").replace("+", "");
    else
      return value;
  }

  private void applyButtonPadding(ViewGroup layout)
  {
    // Walks the view tree recursively. The exact-class test pads only plain Buttons, so subclasses
    // such as CheckBox and RadioButton keep their padding.
    int count = layout.getChildCount();
    for (int i = 0; i < count; i++)
    {
      View child = layout.getChildAt(i);
      Class type = child.getClass();
      if (Button.class == type)
        ((Button) child).setPadding(buttonPadding, buttonPadding,
            buttonPadding, buttonPadding);
      else if (ViewGroup.class.isAssignableFrom(child.getClass()))
        applyButtonPadding((ViewGroup) child);
    }
  }

  private void applyButtonStyle(Button button, ViewStyle style)
  {
    // A null style leaves the button as inflated. The screen size is passed in dp.
    if (style != null)
    {
      LayoutParams buttonLayout = (LayoutParams) button.getLayoutParams();
      session.applyLayoutStyle(Converter.pxToDp(page.getScreenWidth(), page),
          Converter.pxToDp(page.getScreenHeight(), page), button, style, buttonLayout);
    }
  }

  private void init(FirstPage context, JSONObject json, int columnWidth,
      int heightPercent, LayoutBuilder appSession)
  {
    page = context;
    screenWidth = page.getScreenWidth();
    // For example, a 1080-pixel-wide screen gives 10, which is then converted as dp to pixels.
    buttonPadding = Converter.dpToPx((int) (screenWidth * 0.01), context);

    // scaled density
    padding = ScreenUtils.getDensity(page) * ScreenUtils.baseTextSize;

    jsonAttributes = json;
    // set appsession
    session = appSession;

    // read mode and styles
    try
    {
      // Matches by substring, with "simple" tested first, so a value containing both words selects
      // simple. Any other value leaves mode empty.
      attributes = jsonAttributes.getJSONObject("attributs");
      String value = ResourceUtils.optString(attributes, "mode", "");
      if (value != null)
        if (value.indexOf("simple") >= 0)
          mode = "simple";
        else if (value.indexOf("advancedNoneBasket") >= 0)
          mode = "advancedNoneBasket";
      // If "style", "playstyle" or "itemStyle" is missing, the exception skips the remaining
      // reads, and the styles not yet read stay null.
      String styleName = attributes.getString("style");
      StyleManager manager = StyleManager.getInstance(page);
      buttonStyle = session.styleOf(attributes, "style");

      styleName = attributes.getString("playstyle");
      signUpStyle = manager.getStyle(styleName);
      styleName = attributes.getString("itemStyle");
      signInStyle = manager.getStyle(styleName);
    }
    catch (JSONException e)
    {
    }

    viewWidth = columnWidth;
    viewHeight = heightPercent;

    // transparent background
    setBackgroundColor(0);
    // Settings store used to read the saved "userName" and "password".
    SettingsTable settings = new SettingsTable(page);

    pagerView = page.getLayoutInflater().inflate(
        LayoutIds.store_payment_pager, null);
    pager = (LinearLayout) pagerView.findViewById(ResourceIds.pager);
    pagerView.getContext();

    loginPagerAdapter = new LoginPagerAdapter(this);
    userName = settings.getString("userName");

    // The pager is attached before any automatic login starts.
    attachView();
    // A saved name with a saved password logs in silently. A saved name without a password sets
    // currentIndex to 1, which shows item 0. With no saved name, the constructor's index stays.
    if (userName != null)
    {
      if (userName.length() > 0)
      {
        String password = settings.getString("password");
        if (password != null && password.length() > 0)
          login(userName, password, false);
        else
        {
          currentIndex = 1;
        }
      }
    }

    selectDefaultPage();
  }

  /**
   * Looks up the customer by e-mail. LoginCallback receives the password, the e-mail and the
   * waiting flag for handling the response.
   */
  final void login(String email, String password, boolean showWaiting)
  {
    // set callback
    String url = ResourceUtils.optString(attributes, "link", "")
        + "api/customers?display=full&output_format=JSON&filter[email]="
        + email;
    // Request type 0 is used without postData, while registration uses type 1 with a body.
    ApiRequest request = new ApiRequest(url, 0,
        page, new LoginCallback(this, password, email, showWaiting));
    request.wsKey = ResourceUtils.optString(attributes, "ws_key", "");

    // The automatic login from init passes false, so no dialog appears at start-up.
    if (showWaiting)
      request.showDialog();

    // start
    request.start();
  }

  // looks up the customer with the email of the sign up form
  static void checkSignUpEmail(StoreLogin login)
  {
    // Same customer query as login, but with the sign-up e-mail, so EmailCheckCallback can act on
    // the result. The waiting dialog is always shown.
    String url = ResourceUtils.optString(login.attributes, "link", "")
        + "api/customers?display=full&output_format=JSON&filter[email]="
        + login.getEmail();
    ApiRequest request = new ApiRequest(url, 0, login.page,
        new EmailCheckCallback(login));
    request.wsKey = ResourceUtils.optString(login.attributes, "ws_key", "");
    request.showDialog();
    request.start();
  }

  // posts a new customer built from the sign up form
  static void registerCustomer(StoreLogin login)
  {
    // Requires a non-empty e-mail, first name and password, plus a valid birth date. The last name
    // may be empty.
    if (login.emailInput.getText().length() > 0
        && DateUtils.isValid(login.birthDatePicker.getText().toString())
        && login.firstNameInput.getText().length() > 0
        && login.passwordInput.getText().length() > 0)
    {
      String url = ResourceUtils.optString(login.attributes, "link", "")
          + "api/customers?output_format=JSON&display=full";
      StringBuffer buffer = new StringBuffer();
      // The request body is an XML customer document built from XmlElement strings.
      buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><prestashop xmlns:xlink=\"http://www.w3.org/1999/xlink\"><customer>");
      buffer.append(new XmlElement("email", login.getEmail()).toString());
      buffer.append(new XmlElement("passwd", login.passwordInput.getText().toString()).toString());
      buffer.append(new XmlElement("firstname", login.firstNameInput.getText().toString()).toString());
      buffer.append(new XmlElement("lastname", login.lastNameInput.getText().toString()).toString());
      // The picker's date is converted to Gregorian, and any '/' in its text becomes '-'.
      SimpleDate birthday = DateUtils.toGregorian(new SimpleDate(
          login.birthDatePicker.getText().toString()));
      buffer.append(new XmlElement("birthday", birthday.toString().replace('/', '-')).toString());
      // The male radio button maps to id_gender 1; anything else maps to 2.
      if (login.maleRadio.isChecked())
        buffer.append(new XmlElement("id_gender", "1").toString());
      else
        buffer.append(new XmlElement("id_gender", "2").toString());
      // The new customer is active, with default group 1, and is associated with the group whose
      // id is 1.
      buffer.append(new XmlElement("active", "1").toString())
          .append(new XmlElement("id_default_group", "1").toString())
          .append(new XmlElement("associations",
              new XmlElement("groups", new XmlElement("group",
                  new XmlElement("id", "1").toString()).toString()).toString()).toString())
          .append("</customer></prestashop>");
      // Request type 1 carries the XML as postData, and RegisterCallback handles the reply.
      ApiRequest request = new ApiRequest(url, 1, login.page,
          new RegisterCallback(login));
      request.postData = buffer.toString();
      request.wsKey = ResourceUtils.optString(login.attributes, "ws_key", "");
      request.showDialog();
      request.start();
    }
    else
    {
      // If any required field fails the check, nothing is sent and a fill-the-form message is
      // shown.
      login.page.showMessage(login.page.getString(StringIds.fill_form_please));
    }
  }
}
