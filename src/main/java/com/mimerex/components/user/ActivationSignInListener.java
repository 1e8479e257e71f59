/*
 * Clears the pending registration in the settings and in the LoginView, then returns to the first
 * page.
 */
package com.mimerex.components.user;

import android.view.View;

import com.welrivo.utils.database.SettingsTable;

/**
 * Leaves the activation page: forgets the account waiting for its key and shows sign-in and
 * sign-up again.
 */
final class ActivationSignInListener implements View.OnClickListener {
	final LoginView view;

	ActivationSignInListener(LoginView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		new SettingsTable(view.activity).putString("registerUserName", "");
		view.registeredUserName = null;
		// The refresh comes after the name is cleared, so the adapter rebuilds its pages without
		// the activation page before the pager turns.
		view.pagerAdapter.notifyDataSetChanged();
		view.pager.setCurrentItem(0);
	}
}
