/*
 * Holds one passenger's details in public, changeable fields. The constructor copies its eight
 * arguments as given and checks none of the names or codes.
 */
package com.mimerex.components.travel.citypick;

/**
 * One passenger of a booking: Latin and Persian names, national code, type (1 adult, 2 child,
 * 3 infant), gender (1 male, 2 female) and nationality ("1" Iranian).
 */
public final class PassengerInfo {

	public String firstName;
	public String familyName;
	public String firstNamePersian;
	public String familyNamePersian;
	public String code;
	/**
	 * type and gender are plain ints, so a value outside the codes above is stored unchanged.
	 */
	public int type;
	public int gender;
	public String nationality;

	public PassengerInfo(String firstName, String familyName, String firstNamePersian,
			String familyNamePersian, String code, int type, int gender, String nationality) {
		this.firstName = firstName;
		this.familyName = familyName;
		this.firstNamePersian = firstNamePersian;
		this.familyNamePersian = familyNamePersian;
		this.code = code;
		this.type = type;
		this.gender = gender;
		this.nationality = nationality;
	}
}
