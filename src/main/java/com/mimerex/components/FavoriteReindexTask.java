/*
 * Renumbers the bookmarks in favoriteList.items with sortOrder 0, 1, 2 and so on, in their current
 * list order, and saves each through rowFactory.update; any exception ends the pass and leaves the
 * later bookmarks unchanged.
 */
package com.mimerex.components;

import com.welrivo.utils.database.CacheEntry;
import com.mimerex.data.Bookmark;

import java.util.Vector;

final class FavoriteReindexTask implements Runnable
{
	final FavoriteList favoriteList;

	FavoriteReindexTask(FavoriteList list)
	{
		this.favoriteList = list;
	}

	public final void run()
	{
		try
		{
			int index = 0;
			for (CacheEntry entry : (Vector<CacheEntry>) favoriteList.items)
			{
				Bookmark bookmark = (Bookmark) entry;
				bookmark.sortOrder = index;
				favoriteList.rowFactory.update(bookmark);
				index++;
			}
		}
		catch (Exception ignored)
		{
		}
	}
}
