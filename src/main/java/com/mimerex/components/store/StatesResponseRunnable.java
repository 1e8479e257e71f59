/*
 * Tells the address form's state adapter that its data changed, so the state spinner draws the new
 * states.
 */
package com.mimerex.components.store;

final class StatesResponseRunnable implements Runnable {
	final StatesCallback callback;

	StatesResponseRunnable(StatesCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.form.stateAdapter.notifyDataSetChanged();
	}
}
