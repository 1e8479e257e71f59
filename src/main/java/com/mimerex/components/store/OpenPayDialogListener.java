package com.mimerex.components.store;

import android.view.View;

final class OpenPayDialogListener
	implements android.view.View.OnClickListener
{

	final StoreLogin login;

	OpenPayDialogListener(StoreLogin storelogin1)
	{
		login = storelogin1;
	}

	@Override
	final public void onClick(View view)
	{
		final PayWebViewDialog payWebViewDialog = new PayWebViewDialog(login);
		payWebViewDialog.setCanceledOnTouchOutside(true);
		payWebViewDialog.show();
	}
}
