/*
 * Maps an English weather condition to Persian or Arabic through a table that is loaded once into
 * a map keyed by the lowercase English text. Callers get the shared instance from getInstance and
 * call translate with the text and a language index.
 */
package com.mimerex.translation;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

/**
 * Puts the weather service's English condition texts into the page language, by the language index
 * that FirstPage.languageIndex holds: 0 Persian, 1 Arabic, 2 English. A text it doesn't know is
 * kept as it is.
 */
public final class WeatherTranslator {

	/**
	 * Created lazily by the first getInstance call and kept from then on; the context argument is
	 * not used.
	 */
	private static WeatherTranslator instance;

	/** English condition, then its Persian and its Arabic. */
	private static final String[][] STATES = {
			{ "sunny", "آفتابی", "مشمس" },
			{ "clear", "صاف", "صافٍ" },
			{ "fair", "صاف", "صحو" },
			{ "partly cloudy", "نیمه ابری", "غائم جزئياً" },
			{ "mostly cloudy", "عمدتاً ابری", "غائم في الغالب" },
			{ "cloudy", "ابری", "غائم" },
			{ "showers", "رگبار", "زخات مطر" },
			{ "rain", "بارانی", "ممطر" },
			{ "thunderstorms", "رعد و برق", "عواصف رعدية" },
			{ "snow", "برفی", "ثلج" },
			{ "windy", "وزش باد", "عاصف" },
			{ "haze", "مه رقیق", "ضباب خفيف" },
			{ "foggy", "مه آلود", "ضبابي" } };

	/**
	 * Keyed by each row's English text, with the whole row as the value, so column language + 1
	 * holds the translation.
	 */
	private final HashMap<String, String[]> states = new HashMap<String, String[]>();

	private WeatherTranslator() {
		for (String[] state : STATES)
			states.put(state[0], state);
	}

	public static WeatherTranslator getInstance(Context context) {
		if (instance == null)
			instance = new WeatherTranslator();
		return instance;
	}

	public String translate(String state, int language) {
		// Trimming and lowercasing with Locale.US lets " Sunny" and "SUNNY" both match "sunny",
		// whatever the device locale.
		String[] found = states.get(state.trim().toLowerCase(Locale.US));
		// Language 0 reads column 1 (Persian) and 1 reads column 2 (Arabic). English (2), any
		// other index and an unknown text all return the argument untrimmed, so
		// translate("Cloudy", 2) gives "Cloudy".
		return found == null || language < 0 || language > 1 ? state : found[language + 1];
	}
}
