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

	CategoriesCallback(StoreParentList storeparentlist1)
	{
		parent = storeparentlist1;
	}

	@Override
	final public void onResponse(HttpRequestTask hrt, String s)
	{
		hrt.dismissDialog();
		if(s != null && s.length() > 0)
		{
			if(s != null && s.length() > 0)
				ResourceUtils.startDownload(StoreBasket.getStoreLibFile(parent.page, parent.parentKey), s);
		} else
		{
			s = CacheStore.readFile(StoreBasket.getStoreLibFile(parent.page, parent.parentKey));
			if(s == null)
				return;
		}
		try
		{
			JSONObject jsonobject = new JSONObject(s);
			parent.items = jsonobject.getJSONArray("categories");
			parent.page.runOnUiThread(new CategoriesRefreshRunnable(this));
		}
		catch(JSONException _ex) { }
	}
}
