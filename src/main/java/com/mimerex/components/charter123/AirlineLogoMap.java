/*
 * Lookup table from an airline's displayed name or code to a logo file name, filled once in the
 * constructor.
 */
package com.mimerex.components.charter123;

import java.util.Hashtable;

// Maps airline names and codes to their logo images
final class AirlineLogoMap extends Hashtable {
	final Charter123 owner;
	
	/**
	 * Keys come in three groups: names written in escaped non-Latin script, Latin names, and
	 * three-letter codes. Several keys share one file, so any of them gives the same logo. Lookup
	 * is by exact key, so spelling, spacing and case must match the data, and a key not listed
	 * returns null.
	 */
	AirlineLogoMap(Charter123 charter123) {
		this.owner = charter123;
		
		put("\u0641\u0644\u0627\u064a \u0628\u063a\u062f\u0627\u062f", "flybaghdad.png");
		put("\u0643\u0648\u064a\u062a", "Kuwait.png");
		put("\u062a\u0631\u0643\u064a\u0634", "turkish.png");
		put("\u062a\u0627\u0628\u0627\u0646", "taban.png");
		put("\u0622\u062a\u0627", "ata.png");
		put("\u0627\u062a\u0627", "ata.png");
		put("\u0642\u0634\u0645 \u0627\u064a\u0631", "qeshm-air.png");
		put("\u0642\u0634\u0645", "qeshm-air.png");
		put("\u06af\u0644\u0641", "gulf.png");
		put("\u0622\u0630\u0631\u0628\u0627\u064a\u064a\u062c\u0627\u0646", "azarbaijan.png");
		put("\u0627\u0644\u0639\u0631\u0628\u064a\u0647", "arabi.png");
		put("\u0627\u0645\u0627\u0631\u0627\u062a", "emirates.png");
		put("\u0645\u0639\u0631\u0627\u062c", "meraj.png");
		put("\u0627\u0644\u062c\u0632\u064a\u0632\u0647", "aljazire.png");
		put("\u0622\u0633\u0645\u0627\u0646", "aseman.png");
		put("\u0641\u0644\u0627\u064a \u062f\u0628\u064a", "fly-dubia.png");
		put("\u0643\u0627\u0633\u067e\u064a\u0646", "caspian.png");
		put("\u0643\u0627\u0645", "kam-air.png");
		put("\u0633\u0639\u0648\u062f\u064a", "saudi.png");
		put("\u0632\u0627\u06af\u0631\u0633", "zagros.png");
		put("\u0645\u0627\u0647\u0627\u0646", "fr-3.png");
		put("\u0627\u064a\u0631\u0627\u0646 \u0627\u064a\u0631", "fr-1.png");
		put("\u0643\u064a\u0634", "fr-2.png");
		put("\u0627\u064a\u0631\u0627\u0646 \u0627\u064a\u0631\u062a\u0648\u0631", "iranairtour.png");
		
		// The Latin names point to the same files as the escaped names. For example, "Mahan Air"
		// and the code "IRM" both give fr-3.png.
		put("Mahan Air", "fr-3.png");
		put("Qeshm Air", "qeshm-air.png");
		put("Iran Air", "fr-1.png");
		put("Emirates", "emirates.png");
		put("Iran Aseman", "aseman.png");
		put("Taban", "taban.png");
		put("Air Arabia", "arabi.png");
		put("Fly Dubai", "fly-dubia.png");
		put("Caspian Air", "caspian.png");
		put("TurkishAir", "turkish.png");
		put("Meraj Air", "meraj.png");
		
		// The codes are looked up the same way as names, so "QSM" gives qeshm-air.png just as
		// "Qeshm Air" does.
		put("IZG", "zagros.png");
		put("QSM", "qeshm-air.png");
		put("IRA", "fr-1.png");
		put("TBN", "taban.png");
		put("CPN", "caspian.png");
		put("IRM", "fr-3.png");
		put("MRJ", "meraj.png");
	}
}
