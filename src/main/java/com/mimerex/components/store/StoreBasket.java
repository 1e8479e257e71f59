/*
 * Static helpers for a store. They total and count basket rows held in LocalDatabase, add products
 * to the basket or toggle them as favorites, format prices and image URLs, and cache store styles
 * by name. They also open basket or child-list pages by putting a generated list item into the
 * current page's layout JSON. Totals use the specific price when one is set and the list price
 * otherwise, with every non-digit removed. getStoreStyle finds nothing until loadStoreStyles has
 * filled the style table.
 */
package com.mimerex.components.store;

import android.content.Context;
import android.text.TextUtils;

import com.welrivo.utils.misc.Converter;
import com.welrivo.utils.storage.CacheStore;
import com.mimerex.FirstPage;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.builder.PageFragment;
import com.mimerex.data.BasketItem;
import com.mimerex.data.LocalDatabase;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StoreBasket {

	/**
	 * Maps a style name to its ViewStyle. Each loadStoreStyles call replaces the whole table, and
	 * it is null before the first call.
	 */
	private static Hashtable storeStyles;
	
	public static int getTotalPrice(FirstPage page) {

		
		Vector basketItems = getBasketItems(page);
	    
		// محاسبه قیمت کل
		
		int price = 0;
		
		// Each row adds count times unit price. The unit is the specific price unless that is
		// empty or "false", and it is then stripped to digits. For example, count "2" and price
		// "1,250.00" give 2 × 125000 = 250000, because the decimal point is dropped along with the
		// comma.
		for (int i = 0; i < basketItems.size(); i++) {
			BasketItem item = (BasketItem)basketItems.elementAt(i);
			String specificPrice = ResourceUtils.optString(item.data, "specific_prices", "");
			String listPrice = ResourceUtils.optString(item.data, "price", "");
			if (specificPrice.length() <= 0 || specificPrice.compareTo("false") == 0)
				specificPrice = listPrice;
			specificPrice = keepDigits(specificPrice);
		
			
			price += Converter.parseInt(ResourceUtils.optString(item.data, "count", ""), 0) * Converter.parseInt(specificPrice, 0);
			
	
		}

		return price;
	}
	
    /**
     * Applies the same unit-price rule as getTotalPrice to one item and returns the digit string,
     * which is empty when the chosen price has no digits.
     */
    public static String getPriceDigits(JSONObject item) {
    	String specificPrice = ResourceUtils.optString(item, "specific_prices", "");
		String listPrice = ResourceUtils.optString(item, "price", "");
		if (specificPrice.length() <= 0 || specificPrice.compareTo("false") == 0)
			specificPrice = listPrice;
		specificPrice = keepDigits(specificPrice);
	
    	return specificPrice;
	}

	
	private static String keepDigits(String p) {
		StringBuffer digits = new StringBuffer();
		for (int i = 0; i < p.length(); i++) {
			char c = p.charAt(i);
			if (c >= '0' && c <= '9')
				digits.append(c);
		}
		return digits.toString();
	}

	private static String basketTable = "basket";
	
	private static String favoriteTable = "basketFavorite";
	
	/**
	 * Cuts at the first dot and returns the integer part as text, so "1250.75" gives "1250" and
	 * null or empty gives "0". Characters other than the dot are kept.
	 */
	public static String trimToInteger(String price) {
		if (price == null || price.length() <= 0)
			return "0";
		
		int dot = price.indexOf(".");
		if (dot >= 0) {
			price = price.substring(0, dot);
		}
		return price;
	}
	
	/**
	 * Swaps each ASCII digit for its Persian digit one character at a time and leaves other
	 * characters as they are.
	 */
	public static String toPersianDigits(String p) {
		String persianNumbers = p.replace('1', '۱');
		persianNumbers = persianNumbers.replace('2', '۲');
		persianNumbers = persianNumbers.replace('3', '۳');
		persianNumbers = persianNumbers.replace('4', '۴');
		persianNumbers = persianNumbers.replace('5', '۵');
		persianNumbers = persianNumbers.replace('6', '۶');
		persianNumbers = persianNumbers.replace('7', '۷');
		persianNumbers = persianNumbers.replace('8', '۸');
		persianNumbers = persianNumbers.replace('9', '۹');
		persianNumbers = persianNumbers.replace('0', '۰');
		return persianNumbers;
	}

	public static String encodeWithKey(String value, Context context) {
		return Converter.encode(context.getString(StringIds.k1) + value);
	}

	/**
	 * Joins the base URL, the folder path and the image id with the home_default suffix;
	 * getProductImageUrl supplies the folder path.
	 */
	public static String getImageUrl(String baseUrl, String productFolder, String imageId) {
		return baseUrl + "img/p/" + productFolder + "/" + imageId + "-home_default.jpg";
	}


	/**
	 * The image of a product: the digits of imageId as folders, e.g. image "12" gives baseUrl +
	 * "img/p/1/2/12-home_default.jpg". The product id is not part of the path.
	 */
	public static String getProductImageUrl(String baseUrl, String productId, String imageId) {
		return getImageUrl(baseUrl, TextUtils.join("/", imageId.split("")), imageId);
	}

	/**
	 * The two null arguments give no column or value to match, unlike getFavoritesById.
	 */
	public static Vector getBasketItems(Context context) {
		LocalDatabase db = LocalDatabase.getInstance(context);
	    return db.getItems(basketTable, null, null);
	}
	
	/**
	 * Sums the count fields rather than counting rows, so rows with counts 2 and 3 give 5.
	 */
	public static int getBasketCount(Context context) {
		
		Vector basketItems = getBasketItems(context);
		
		int count = 0;
		for (int i = 0; i < basketItems.size(); i++) {
			BasketItem item = (BasketItem)basketItems.elementAt(i);
			count += Converter.parseInt(ResourceUtils.optString(item.data, "count", ""), 0);
		}
		return count;
	}
	
	public static Vector getFavoriteItems(Context context) {
		LocalDatabase db = LocalDatabase.getInstance(context);
	    return db.getItems(favoriteTable, null, null);
	}

	public static Vector getFavoritesById(Context context, String id) {
		LocalDatabase db = LocalDatabase.getInstance(context);
	    return db.getItems(favoriteTable, "id", id);
	}

	/**
	 * Deletes by tableName; favorite rows carry a different tableName, so the condition does not
	 * match them.
	 */
	public static void clearBasket(Context context) {
		
		LocalDatabase db = LocalDatabase.getInstance(context);
		db.deleteWhere("tableName='" + basketTable + "'");
		
	}
	
	public static int defaultCount = 10;
	
	/**
	 * This is the cached specific-prices file, which PriceLoadCallback reads when the server sends
	 * nothing.
	 */
	public static String getSpecificPricesFilePath(FirstPage page) {
		return CacheStore.getCacheDir(page) + "specific_prices" + ".lib";
	}
	
	/**
	 * Builds the same path as getStoreLibFile: "store" + pageName + ".lib" in the cache directory.
	 */
	public static String getStoreLibPath(FirstPage page, String pageName) {
		return CacheStore.getCacheDir(page) + "store" + pageName + ".lib";
	}

	// Loads the store's styles: the "playstyle" list of the store's attributes.
	public static void loadStoreStyles(String styleArray, float density) {
		// Because the table is replaced first, a parse failure leaves it empty or partly filled
		// rather than holding the old styles.
		storeStyles = new Hashtable();
		try {
			
			
			JSONArray styles = new JSONArray(styleArray);
			for (int i = 0; i < styles.length(); i++) {
				JSONObject element = styles.getJSONObject(i);
				
				ViewStyle item = new ViewStyle(element);
				// Sizes at or below zero become 15, and every size is then doubled and scaled by
				// density, so 15 at density 1.5 becomes 45.
				if (item.textSize <= 0)
		    		item.textSize = 15;
		    	item.textSize = 2 * item.textSize * density;

				
				// A later entry with the same name overwrites an earlier one.
				storeStyles.put(item.name, item);
				
			}
			
		} catch (JSONException e) {
		}
		 
	}
	
	public static String getStoreLibFile(FirstPage page, String pageName) {
		return CacheStore.getCacheDir(page) + "store" + pageName + ".lib";
	}

	/**
	 * Returns null for an unknown name, and also before loadStoreStyles has run, because the
	 * lookup error is swallowed.
	 */
	public static ViewStyle getStoreStyle(String name) {
		ViewStyle item = null;
		try {
			item = (ViewStyle)storeStyles.get(name);
		} catch (Exception e) {
		}
		return item;
	}
	
	/**
	 * If a basket row exists for the product, only its count goes up by number; its stored price,
	 * name and images stay as they were. Otherwise a new row is stored with the specific price, or
	 * with the integer-trimmed list price when the specific price is empty or "false".
	 */
	public static void addToBasket(JSONObject productItem, int number, Context context) {

    	int productId = Converter.parseInt(ResourceUtils.optString(productItem, "id", ""), 0);

    	String price = trimToInteger(ResourceUtils.optString(productItem, "price", ""));
    	String attributeId = ResourceUtils.optString(productItem, "product_attribute_id", "0");
		String specificPrice = ResourceUtils.optString(productItem, "specific_prices", "");
		String name = ResourceUtils.optString(productItem, "name", "");
		String thumb = ResourceUtils.optString(productItem, "thumb", "");
		String imageId = ResourceUtils.optString(productItem, "id_default_image", "");
		if (specificPrice.length() <= 0 || specificPrice.compareTo("false") == 0)
			specificPrice = price;
		
		
		LocalDatabase db = LocalDatabase.getInstance(context);
	    // The lookup uses only the id field, so different attributes of the same product share one
	    // row and keep the first attribute id.
	    Vector basketItems = db.getItems(basketTable, "id", String.valueOf(productId));
		
		if (basketItems.size() > 0) {
			BasketItem item = (BasketItem)basketItems.elementAt(0);
			try {
				String countText = ResourceUtils.optString(item.data, "count", "");
				int count = Converter.parseInt(countText, 0) + number ;
				item.data.put("count", String.valueOf(count));
				item.json = item.data.toString();
				db.update(item);
			} catch (JSONException e) {
			}
		} else {
			
			BasketItem item = new BasketItem();
			item.tableName = basketTable;
			item.data = new JSONObject();
			try {
				item.data.put("name", name);
				item.data.put("count", String.valueOf(number)); 
				item.data.put("price", String.valueOf(specificPrice));
				item.data.put("id", String.valueOf(productId));
				item.data.put("product_attribute_id", attributeId);
				item.data.put("thumb", thumb);
				item.data.put("id_default_image", imageId);
			} catch (JSONException e) {
			}
			item.json = item.data.toString();
			
			
			db.insertAndGetId(item);
			
		}
		
	}

	// checking product is marked as favorite
	public static boolean toggleFavorite(JSONObject productItem, Context context) {

		
    	// Toggles by id. An existing favorite row is deleted and false is returned; otherwise the
    	// whole product JSON is stored as a new favorite row and true is returned.
    	String productId = ResourceUtils.optString(productItem, "id", "");
		
		LocalDatabase db = LocalDatabase.getInstance(context);
	    Vector favoriteItems = db.getItems(favoriteTable, "id", productId);
		
		if (favoriteItems.size() > 0) {
			
			// unmark
			BasketItem favorite = (BasketItem)favoriteItems.elementAt(0);
			db.deleteById(favorite.id);
			return false;

		} else {
			
			// mark
			BasketItem item = new BasketItem();
			item.tableName = favoriteTable;
			item.json = productItem.toString();
			db.insertAndGetId(item);
			return true;
			
		}
		
	}

	/**
	 * Builds a storeBasketList item that carries the store attributes, then loads the current
	 * page's "<pageName>.lib" layout. It turns header basket buttons into labels and replaces the
	 * content items with that single list. The result is shown as a new fragment under the same
	 * page name.
	 */
	public static void openBasketList(JSONObject pageRow, LayoutBuilder parentBuilder, FirstPage page) {
		
		JSONObject pageJson = null;
		JSONObject contents = new JSONObject();
		JSONObject attributes = new JSONObject();
		JSONObject styles = new JSONObject();
		
		try {
			styles.put("width", "100%");
			styles.put("align", "center");
			styles.put("vAlign", "top");

			attributes.put("style", styles);

			// link and ws_key are required; if either is missing, the exception skips the
			// remaining attributes and the type.
			attributes.put("link", pageRow.getString("link"));
			attributes.put("ws_key", pageRow.getString("ws_key"));
			attributes.put("phone", ResourceUtils.optString(pageRow, "phone", ""));
			attributes.put("mode", ResourceUtils.optString(pageRow, "mode", ""));
			attributes.put("defaultStateId", ResourceUtils.optString(pageRow, "defaultStateId", ""));
			attributes.put("defaultCity", ResourceUtils.optString(pageRow, "defaultCity", ""));
			attributes.put("paymentPage", ResourceUtils.optString(pageRow, "paymentPage", ""));

			// The key is spelled "attributs", as the layout JSON and replaceBasketButtons read it.
			contents.put("attributs", attributes);
			contents.put("type", "storeBasketList");

		} catch (JSONException e) {
		}		

		
		
		String library = parentBuilder.getPageName() + ".lib";
		library = ResourceUtils.readTextResource(library, page);


		PageFragment productPage = new PageFragment(parentBuilder.getPageName(), page);
		
		

		try {
			
			pageJson = new JSONObject(library);
			
			
			
			JSONObject header = pageJson.getJSONObject("header");
			replaceBasketButtons(header);
			
			JSONObject content = pageJson.getJSONObject("content");

			
			
    		JSONArray items = new JSONArray();
    		items.put(contents);
    		
    		content.put("items", items);
			
			

			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// pageJson is null only when building it from the library text threw JSONException. A
		// missing header or content after a good parse leaves the parsed layout without the list.
		if (pageJson == null)
			pageJson = listOnlyPage(contents);
		
		productPage.pageSource = pageJson.toString();
		page.showFragment(productPage);
		
	}
	

	// A missing or broken layout gives a page of the list alone.
	private static JSONObject listOnlyPage(JSONObject contents) {
		// Wraps the single list item as content.items, with no header.
		return new JSONObject(Collections.singletonMap("content",
				Collections.singletonMap("items", Collections.singletonList(contents))));
	}

	/**
	* این متد جستجو می کند و دکمه سبد خرید بالای صفحه را به متن عادی تبدیل می کند
	*/
	private static void replaceBasketButtons(JSONObject node) {

		// Walks nested "items" arrays. A node without one lands in the catch, where a
		// storeBasketButton becomes a plain label with its style cleared.
		try {
			 JSONArray items = node.getJSONArray("items");
			 
			 for (int i = 0; i < items.length(); i++) {
				 replaceBasketButtons(items.getJSONObject(i));
			 }
			 
		} catch (JSONException e) {
			
			String type = ResourceUtils.optString(node, "type", "");
			if (type.compareTo("storeBasketButton") == 0) {
				
				try {
					node.put("type", "label");
					node.getJSONObject("attributs").put("style", "");
				} catch (JSONException ignored) {
				}

			}
			
			
		}
		
		
	}

	/**
	 * Assembles the page as openBasketList does, but with a storeChildList item styled from the
	 * text colour of pageRow's style and its playstyle keys. Header buttons are rewritten by
	 * applyStoreItemReplacements, and text goes to the fragment in params.
	 */
	public static void openChildList(JSONObject pageRow, LayoutBuilder parentBuilder, FirstPage page, String text) {
		
		JSONObject pageJson = null;
		JSONObject contents = new JSONObject();
		JSONObject attributes = new JSONObject();
		
		JSONObject styles = new JSONObject();
		try {
			styles.put("width", "95%");
			styles.put("align", "center");
			styles.put("vAlign", "top");

			StyleManager styleManager = StyleManager.getInstance(page);
			ViewStyle item = styleManager.getStyle(ResourceUtils.optString(pageRow, "style", ""));
			styles.put("textColor", item.textColorName);
			attributes.put("playstyle", ResourceUtils.optString(pageRow, "playstyle", ""));
			attributes.put("playstyle2", ResourceUtils.optString(pageRow, "playstyle2", ""));
			attributes.put("playstyle3", ResourceUtils.optString(pageRow, "playstyle3", ""));
			attributes.put("style", styles);
			
			attributes.put("link", pageRow.getString("link"));
			attributes.put("ws_key", pageRow.getString("ws_key"));
			contents.put("attributs", attributes);
			contents.put("type", "storeChildList");

		} catch (JSONException e) {
		}		

		
		
		String library = parentBuilder.getPageName() + ".lib";
		library = ResourceUtils.readTextResource(library, page);


		PageFragment productPage = new PageFragment(parentBuilder.getPageName(), page);
		
		

		try {
			
			pageJson = new JSONObject(library);
			
			
			
			JSONObject header = pageJson.getJSONObject("header");
			applyStoreItemReplacements(header, pageRow);
			
			JSONObject content = pageJson.getJSONObject("content");

			
			
    		JSONArray items = new JSONArray();
    		items.put(contents);
    		
    		content.put("items", items);
			
			

			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (pageJson == null)
			pageJson = listOnlyPage(contents);
		
		// The list text reaches the fragment through params under "text".
		Hashtable params = new Hashtable();  
		params.put("text", text);
		productPage.params = params;
		

		productPage.pageSource = pageJson.toString();
		page.showFragment(productPage);
		
	}

	/**
	* این متد جستجو می کند و دکمه سبد خرید و دکمه جستجو بالای صفحه لیست را به متن عادی یا فیلتر عادی تبدیل می کند
	*/
	private static void applyStoreItemReplacements(JSONObject node, JSONObject replacement) {
		
		// Rewrites leaf nodes: a basket button becomes a label, and a search button becomes a
		// storeFilter whose attributs are the whole pageRow, so the filter receives its link and
		// ws_key.
		try {
			 JSONArray items = node.getJSONArray("items");
			 
			 for (int i = 0; i < items.length(); i++) {
				 applyStoreItemReplacements(items.getJSONObject(i), replacement);
			 }
			 
		} catch (JSONException e) {
			
			String type = ResourceUtils.optString(node, "type", "");
			if (type.compareTo("storeBasketButton") == 0) {
				
				try {
					node.put("type", "label");
					node.getJSONObject("attributs").put("style", "");
				} catch (JSONException ignored) {
				}

			} else if (type.compareTo("storeSearchButton") == 0) {
				
				try {
					node.put("type", "storeFilter");
					node.put("attributs", replacement);
				} catch (JSONException ignored) {
				}

			}
			
			
		}
		
		
	}
	
}
