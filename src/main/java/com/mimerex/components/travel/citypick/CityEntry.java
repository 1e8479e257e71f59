/*
 * Plain holder pairing a city's display name with its id; toString returns the name so list
 * widgets show it.
 */
package com.mimerex.components.travel.citypick;

public final class CityEntry
{
	public String cityId;
	public String name;

	public CityEntry(String name, String cityId)
	{
		this.cityId = cityId;
		this.name = name;
	}

	@Override
	public final String toString()
	{
		return this.name;

	}
}
