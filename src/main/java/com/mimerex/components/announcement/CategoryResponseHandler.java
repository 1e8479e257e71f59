package com.mimerex.components.announcement;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.download.ResponseListener;

final class CategoryResponseHandler implements ResponseListener {
	CategoryResponseHandler(ForgetPasswordDialogCallback d) {
		this.owner = d;
	}

	@Override
	public final void onResponse(HttpRequestTask task, String response) {
		task.dismissDialog();
		this.owner.owner.owner.page.showMessage(response);
	}

	final ForgetPasswordDialogCallback owner;
}
