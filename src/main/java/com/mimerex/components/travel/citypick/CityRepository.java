/*
 * Reads "travel_city.txt" from assets once for the shared instance and keeps its name/code pairs
 * in file order. Lookups in either direction are linear scans that return the first entry whose
 * field contains the trimmed query.
 */
package com.mimerex.components.travel.citypick;

import android.content.Context;

import com.welrivo.utils.storage.CacheStore;

import java.util.LinkedList;
import java.util.Vector;

/**
 * This Singleton class loads a list of travel cities as (name,code) 
 * from asset file at run-time and allows for searching for code by name
 * and for name by code.
 * It can also return a list of all codes. 
 *
 */
public final class CityRepository {

	/** Singleton instance */
	private static CityRepository instance;

	/**
	 * Each array holds the trimmed name at index 0 and the trimmed code at index 1; any further
	 * comma-separated fields are kept untrimmed.
	 */
	private Vector<String[]> entries = new Vector<String[]>();

	/**
	 * Create and load cities from asset file
	 * 
	 * @param context
	 *            context for retrieving file from assets
	 */
	public CityRepository(Context context) {
		String string = CacheStore.readAsset("travel_city.txt",
				context.getAssets());
		// Records are split on "#" and fields on ","; e.g. " A , 1 #B,2#x" gives ["A","1"] and
		// ["B","2"], while "x" has one field and is skipped.
		String[] pairs = string.split("#");
		String[] fields;
		for (String pair : pairs) {
			fields = pair.split(",");
			if (fields == null || fields.length <= 1)
				continue;
			fields[0] = fields[0].trim();
			fields[1] = fields[1].trim();
			entries.addElement(fields);
		}
	}

	/**
	 * Returns an instance of this Service class. if it doesn't exists then
	 * creates and returns an instance.
	 */
	public static CityRepository getInstance(Context context) {
		// Only the first call's context is used to read the asset; later contexts are ignored.
		if (instance == null)
			instance = new CityRepository(context);
		return instance;
	}

	/**
	 * Gets the corresponding ID for a city by name.
	 * 
	 * @param cityName
	 *            name of the desired city
	 * @return the code/id for the city, or an empty string if none matches
	 */
	public String findCodeByName(String cityName) {
		String[] cityPair = null;
		// cityName must not be null, since it is trimmed.
		String name = cityName.trim();

		for (String[] p : entries) {
			// This is a substring match, not equality: the first name containing the query wins,
			// and an empty query matches the first entry.
			if (p[0].indexOf(name) >= 0) {
				cityPair = p;
				break;
			}
		}

		if (cityPair == null)
			return "";
		return cityPair[1];
	}

	/**
	 * Gets a list of all id's of the cities in the repository in file order.
	 * 
	 * @return a list of all city id's
	 */
	public LinkedList getAllCodes() {
		LinkedList list = new LinkedList();
		for (String[] p : entries) {
			list.add(p[1]);
		}
		return list;
	}

	/**
	 * Gets the corresponding name by id for a city.
	 * 
	 * @param cityCode
	 *            code of the city
	 * @return the name of the city, or an empty string if none matches
	 */
	public String findNameByCode(String cityCode) {
		String[] cityPair = null;
		String trimmed = cityCode.trim();

		for (String[] p : entries) {
			// The same containment rule applies to the code field: with codes "12" then "2",
			// querying "2" returns the first entry's name.
			if (p[1].indexOf(trimmed) >= 0) {
				cityPair = p;
				break;
			}
		}

		if (cityPair == null)
			return "";
		return cityPair[0];
	}

}
