/*
 * Filled by CityTable.query; the coordinates stay as text.
 */
package com.mimerex.data;

/** A row of the city table: a place name and its coordinates in degrees, as text. */
public class City {
	public String name;
	public String latitude;
	public String longitude;
}
