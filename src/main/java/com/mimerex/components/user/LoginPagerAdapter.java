/*
 * Builds the login pager's pages from LoginView state. Position 0 is always the sign-in page. Any
 * other position is the sign-up form, or the activation-key page once a registered user name is
 * set. Each page is inflated and stored back into its LoginView field. The matching LoginView init
 * method runs next, and only then are fonts and colours applied.
 */
package com.mimerex.components.user;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.ColorIds;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;

final class LoginPagerAdapter extends PagerAdapter {
	final LoginView loginView;

	public LoginPagerAdapter(final LoginView loginView) {
		super();
		this.loginView = loginView;
	}

	@Override
	public final int getCount() {
		// The page count is read from LoginView on every call, so it can change between pager
		// updates.
		return loginView.pageCount;
	}

	@Override
	public final Object instantiateItem(View collection, int position) {
		if (position == 0) {
			loginView.signInLayout = (LinearLayout) loginView.activity.getLayoutInflater()
					.inflate(LayoutIds.user_signin_layout, null);
			// The layout is assigned to LoginView before initSignInPage runs, and
			// forgetPasswordButton is recoloured only after that call.
			loginView.initSignInPage();
			((ViewPager) collection).addView(loginView.signInLayout, 0);
			ScreenUtils.applyFont(loginView.signInLayout,
					loginView.styleObject.loadTypeface(loginView.activity), loginView.scale);
			loginView.forgetPasswordButton.setTextColor(loginView.activity.getResources()
					.getColor(ColorIds.default_text_color));

			return loginView.signInLayout;
		} else {
			// A null registeredUserName selects the sign-up form. A set one selects the key-entry
			// page, which reuses the signUpLayout field.
			if (loginView.registeredUserName == null) {
				loginView.signUpLayout = (LinearLayout) loginView.activity.getLayoutInflater()
						.inflate(LayoutIds.user_signup_layout, null);
				loginView.initSignUpPage();
				((ViewPager) collection).addView(loginView.signUpLayout, 0);
				ScreenUtils.applyFont(loginView.signUpLayout,
						loginView.styleObject.loadTypeface(loginView.activity), loginView.scale);
				// The play style colour is applied to all text first, so the three accept messages
				// below override it with fixed colours.
				if (loginView.playStyle != null)
					LoginView.setTextColorRecursive(loginView.signUpLayout
							, loginView.playStyle.textColor);
				final TextView msg2 = (TextView) loginView.signUpLayout
						.findViewById(ResourceIds.accept_msg2);
				msg2.setTextColor(loginView.activity.getResources()
						.getColor(ColorIds.head_textcolor));
				final TextView msg1 = (TextView) loginView.signUpLayout
						.findViewById(ResourceIds.accept_msg1);
				msg1.setTextColor(loginView.activity.getResources()
						.getColor(ColorIds.default_text_color));
				final TextView msg3 = (TextView) loginView.signUpLayout
						.findViewById(ResourceIds.accept_msg3);
				msg3.setTextColor(loginView.activity.getResources()
						.getColor(ColorIds.default_text_color));
				View space = loginView.signUpLayout.findViewById(ResourceIds.vwSpace);
				LinearLayout.LayoutParams spaceParams = (LinearLayout.LayoutParams) space.getLayoutParams();
				// The spacer is set to half the screen height, e.g. 960 px on a 1920 px tall
				// screen.
				spaceParams.height = ScreenUtils.getScreenHeight(loginView.activity) / 2;
				space.setLayoutParams(spaceParams);
				return loginView.signUpLayout;
			} else {
				loginView.signUpLayout = (LinearLayout) loginView.activity.getLayoutInflater()
						.inflate(LayoutIds.user_setkey_layout, null);
				loginView.initActivationPage();
				((ViewPager) collection).addView(loginView.signUpLayout, 0);
				ScreenUtils.applyFont(loginView.signUpLayout,
						loginView.styleObject.loadTypeface(loginView.activity), loginView.scale);
				return loginView.signUpLayout;
			}
		}
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object item) {
		// The item is the page view that instantiateItem returned, so it can be removed directly.
		loginView.pager.removeView((LinearLayout) item);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page object is its own view, so identity comparison is enough.
		return view == object;
	}

	@Override
	public final int getItemPosition(Object object) {
		// Answering POSITION_NONE makes the pager drop and re-create every page on a data-set
		// change, so registeredUserName is checked again for the second page.
		return POSITION_NONE;
	}
}
