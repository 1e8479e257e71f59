/*
 * Handles a page of products for a store list. It hides progress and falls back to a per-category
 * cache when the reply is empty. It then appends the products to the owner's list and refreshes
 * the adapter on the UI thread.
 */
package com.mimerex.components.store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.storage.CacheStore;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;

final class ProductsListCallback implements ResponseListener
{
	final StoreProductsList owner;

	ProductsListCallback(StoreProductsList owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResponse(HttpRequestTask task, String body)
	{
		task.dismissDialog();

		owner.page.runOnUiThread(new HideProgressRunnable(this));

		if (owner.categoryId != null)
		{
			if (body != null && body.length() > 0)
			{
				if (body != null && body.length() > 0)
				{
					// The same category path is read back by CacheStore.readCache when a later
					// reply is empty.
					ResourceUtils.startDownload(StoreBasket.getStoreLibPath(owner.page, owner.categoryId.toString()), body);
				}
			}
			else
			{
				body = CacheStore.readCache(StoreBasket.getStoreLibPath(owner.page, owner.categoryId.toString()));

				if (body == null)
				{
					return;
				}
			}
		}

		// Without a category there is no cache, and an empty reply ends here too.
		if (body == null || body.length() <= 0)
		{
			return;
		}

		try
		{
			// A malformed body or a missing products array ends silently, leaving hasMore
			// unchanged.
			final JSONObject jsonObject = new JSONObject(body);
			if (owner.products == null)
			{
				owner.products = new JSONArray();
			}
			final JSONArray products = jsonObject.getJSONArray("products");

			{
				// Products accumulate across replies; nothing here clears owner.products.
				for (int i = 0; i < products.length(); i++)
				{
					final JSONObject product = products.getJSONObject(i);
					owner.products.put(product);
				}

				// hasMore stays true while replies bring products; an empty page sets it to false.
				if (products != null && products.length() > 0)
				{
					owner.hasMore = true;
				}
				else
				{
					owner.hasMore = false;
				}

				owner.page.runOnUiThread(new ProductsListRefreshRunnable(this));
			}
		}
		catch (JSONException e)
		{

		}
	}
}
