/*
 * Handles the store categories response. A non-empty body is saved to the parent's store library
 * file. Otherwise that file is read back as a cached copy. The parsed categories array is stored
 * on the parent before a refresh is posted to the UI thread.
 */
package com.mimerex.components.store;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.storage.CacheStore;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;

final class CategoriesCallback
	implements ResponseListener
{

	final StoreParentList parent;

	CategoriesCallback(StoreParentList parent)
	{
		this.parent = parent;
	}

	@Override
	final public void onResponse(HttpRequestTask task, String body)
	{
		task.dismissDialog();
		if(body != null && body.length() > 0)
		{
			if(body != null && body.length() > 0)
				ResourceUtils.startDownload(StoreBasket.getStoreLibFile(parent.page, parent.parentKey), body);
		} else
		{
			// If there is no cached copy either, the parent's items stay as they were and no
			// refresh runs.
			body = CacheStore.readFile(StoreBasket.getStoreLibFile(parent.page, parent.parentKey));
			if(body == null)
				return;
		}
		try
		{
			// Items are assigned before the refresh is posted, so the runnable sees the new array.
			// Malformed JSON or a missing categories key is ignored.
			parent.items = new JSONObject(body).getJSONArray("categories");
			parent.page.runOnUiThread(new CategoriesRefreshRunnable(this));
		}
		catch(JSONException e) { }
	}
}
