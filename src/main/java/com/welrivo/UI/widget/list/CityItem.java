/*
 * A plain holder for a city's name and code, with public fields.
 */
package com.welrivo.UI.widget.list;

/**
 * One row of a city list: the shown name and the city's code.
 */
public class CityItem {

	public String name;
	public String code;
}
