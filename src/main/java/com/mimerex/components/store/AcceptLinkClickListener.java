/*
 * Opens a page made by appending accept.html to the link attribute of the login screen when the
 * view is clicked, and shows it on the login's page.
 */
package com.mimerex.components.store;

import android.view.View;

import com.welrivo.utils.links.LinkOpener;
import com.mimerex.json.ResourceUtils;

final class AcceptLinkClickListener
	implements android.view.View.OnClickListener
{

	final StoreLogin login;

	AcceptLinkClickListener(StoreLogin login)
	{
		this.login = login;
	}

	@Override
	final public void onClick(View view)
	{
		LinkOpener.open(ResourceUtils.optString(login.attributes, "link", "") + "accept.html", login.page);
	}
}
