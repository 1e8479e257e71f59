package com.mimerex.components;

import com.welrivo.utils.database.CacheEntry;
import com.mimerex.model.Bookmark;

final class FavoriteReindexTask implements Runnable
{
	final FavoriteList favoriteList;

	FavoriteReindexTask(FavoriteList list)
	{
		this.favoriteList = list;
	}

	/**
	 * Renumbers sortOrder from 0 in the current list order. An exception stops the loop silently,
	 * keeping what was already saved.
	 */
	public final void run()
	{
		try
		{
			int index = 0;
			for (CacheEntry entry : favoriteList.entries)
			{
				// Every entry must be a Bookmark.
				Bookmark bookmark = (Bookmark) entry;
				bookmark.sortOrder = index;
				favoriteList.database.save(bookmark);
				index++;
			}
		}
		catch (Exception ignored)
		{
		}
	}
}
