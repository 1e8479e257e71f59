/*
 * Opens a fixed site address through LinkOpener, using the host view's context, whenever the view
 * is clicked.
 */
package com.mimerex.components;

import android.view.View;

import com.welrivo.utils.links.LinkOpener;

final class SiteLinkListener implements View.OnClickListener
{
	final SiteLinkView host;

	SiteLinkListener(SiteLinkView host)
	{
		this.host = host;
	}

	public final void onClick(View v)
	{
		LinkOpener.open("http://app-home.example", this.host.getContext());
	}
}
