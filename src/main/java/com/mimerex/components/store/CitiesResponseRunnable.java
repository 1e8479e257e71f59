/*
 * Runs the address form's filterCities, reached through the cities callback, as a Runnable that
 * can be posted to the UI thread.
 */
package com.mimerex.components.store;

final class CitiesResponseRunnable implements Runnable {
	final CitiesCallback callback;

	CitiesResponseRunnable(CitiesCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.form.filterCities();
	}
}
