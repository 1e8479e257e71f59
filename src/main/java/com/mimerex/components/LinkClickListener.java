/*
 * Opens the link stored in a view's tag, with its "LNK:" prefix removed: URLs ending in .mp4 or
 * .mp3 go to Activity_VideoView as the "link" extra, and any other URL goes to LinkOpener.
 */
package com.mimerex.components;

import android.content.Intent;
import android.view.View;

import com.welrivo.utils.links.LinkOpener;

final class LinkClickListener implements View.OnClickListener
{
	final ListItemAdapter adapter;

	LinkClickListener(ListItemAdapter adapter)
	{
		this.adapter = adapter;
	}

	public final void onClick(View view)
	{
		String url = view.getTag().toString().replace("LNK:", "");
		if ((url.endsWith(".mp4")) || (url.endsWith(".mp3")))
		{
			Intent intent = new Intent(adapter.listView.page, Activity_VideoView.class);
			intent.putExtra("link", url);
			adapter.listView.page.startActivity(intent);
		}
		else
		{
			LinkOpener.open(url, this.adapter.listView.page);
		}
	}
}
