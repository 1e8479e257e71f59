/*
 * Strips every non-digit from the phone field after each edit; the other two callbacks do nothing.
 */
package com.mimerex.components.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps only the digits of the phone number.
 */
final class PhoneTextWatcher implements TextWatcher {
	final LoginView view;

	PhoneTextWatcher(LoginView view) {
		this.view = view;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Walking from the end means a deletion never shifts characters not yet checked; "09-12
		// 34" becomes "091234".
		for (int i = s.length() - 1; i >= 0; i--)
			if (!Character.isDigit(s.charAt(i)))
				s.delete(i, i + 1);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
