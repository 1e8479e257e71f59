/*
 * Turns each filter change into a new online request and rebuilds the list from the reply.
 * onResponse hands the body to a JsonParseTask and runs it on the UI thread through the activity,
 * because the reply comes from the request.
 */
package com.mimerex.components.library;

import android.net.Uri;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.FirstPage;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;

/**
 * A library list that the filter searches online: the text goes to attributs "searchLink" (which
 * already holds a "?") as "&text=", and the list is rebuilt from the reply's JSON "items".
 */
public class LibraryListOnineView extends LibraryListView implements ResponseListener {

	public LibraryListOnineView(FirstPage activity, String mode) {
		super(activity, mode);
	}

	@Override
	public void setTextFilter(String text) {
		// The text is URL-encoded, so spaces or an "&" in it can't break the query. Every call
		// starts its own request.
		new ApiRequest(ResourceUtils.optString(sectionAttributes, "searchLink", "") + "&text=" + Uri.encode(text), page,
				this).start();
	}

	@Override
	public void onResponse(HttpRequestTask task, String body) {
		page.runOnUiThread(new JsonParseTask(this, body));
	}
}
