/*
 * Static helpers for the announcement sign-in feature. They build per-view cache file paths, hash
 * passwords with a fixed salt, store the signed-in account's fields in SettingsTable under ann_
 * keys, and keep favorites as BasketItem rows in LocalDatabase under the favoriteType table name.
 * saveAccountInfo writes the ann_userId that hasUserId later reads, so hasUserId returns true only
 * after a save with a non-empty CustomerId. getFavorites, getFavoriteById and toggleFavorite all
 * use the same favoriteType name, so a favorite written by one is seen by the others.
 */
package com.mimerex.components.announcement;

import android.content.Context;

import com.welrivo.utils.storage.CacheStore;
import com.welrivo.utils.database.SettingEntry;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.data.BasketItem;
import com.mimerex.data.LocalDatabase;
import com.mimerex.json.ResourceUtils;

import java.util.Vector;

import org.json.JSONObject;

public final class AnnouncementStore {
	protected static String key = "YOUR_STORE_KEY";
	private static String favoriteType = "annFavorite";
	
	public static int limit = 20;
	
	public static String getStoreFileName(FirstPage activity, String viewID) {
		// The path is the cache directory followed by "store", the viewID and ".lib". For viewID 7
		// the name ends in store7.lib, so each view gets its own file.
		return CacheStore.getCachePath(activity) + "store" + viewID + ".lib";
	}
	
	// Salted hash of the given value
	public static String encodeStoreKey(String value) {
		return Converter.md5("YOUR_SALT" + value);
	}
	
	public static Vector getFavorites(Context context) {
		return LocalDatabase.getInstance(context).getItems(favoriteType, null, null);
	}
	
	public static Vector getFavoriteById(Context context, String productID) {
		return LocalDatabase.getInstance(context).getItems(favoriteType, "i", productID);
	}

	public static void saveAccountInfo(JSONObject user, Context context, String password) {
		SettingsTable settingsTable = new SettingsTable(context);
        Vector<SettingEntry> data = new Vector<SettingEntry>();
		data.addElement(new SettingEntry("ann_userPassword", password));
		// A JSON field that is absent is stored as an empty string, so a user object without
		// CustomerId makes hasUserId return false.
		data.addElement(new SettingEntry("ann_userName", ResourceUtils.optString(user, "Phone", "")));
		data.addElement(new SettingEntry("ann_fullName", ResourceUtils.optString(user, "FullName", "")));
		data.addElement(new SettingEntry("ann_userId", ResourceUtils.optString(user, "CustomerId", "")));
		data.addElement(new SettingEntry("ann_address", ResourceUtils.optString(user, "Address", "")));
		data.addElement(new SettingEntry("ann_email", ResourceUtils.optString(user, "Email", "")));
		settingsTable.putAll(data);
	}

    protected static boolean hasUserId(FirstPage activity) {
		SettingsTable settingsTable = SettingsTable.getInstance(activity);
		String userId = settingsTable.getString("ann_userId");
		// Both a null setting and an empty string count as having no user id.
		return (userId != null && userId.length() > 0);
	}

    // Returns true if the item was added to the favorites, false if it was removed
    public static boolean toggleFavorite(JSONObject page, Context context) {
        boolean added;
        String productID = ResourceUtils.optString(page, "i", "");
        LocalDatabase localDb = LocalDatabase.getInstance(context);

        // The lookup by the page's "i" value decides the direction: if a match exists it is
        // removed, and if none exists the page is inserted.
        Vector<BasketItem> items = localDb.getItems(favoriteType, "i", productID);
        if (items.size() > 0) {
            // Only the first match is deleted. If duplicates exist, the next toggle finds another
            // one and deletes it instead of inserting.
            localDb.deleteById(items.elementAt(0).id);
            added = false;
        } else {
            BasketItem item = new BasketItem();
            item.tableName = favoriteType;
            // The whole page JSON is stored as text, so getFavorites returns full copies of what
            // was saved.
            item.json = page.toString();
            localDb.insert(item);
            added = true;
        }
        return added;
    }
}
