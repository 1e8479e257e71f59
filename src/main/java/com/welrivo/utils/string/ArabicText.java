/*
 * Text helpers for mixed Latin and Arabic or Persian text. They offer a search that ignores case
 * and common letter variants and skips unlisted characters in the searched text, replace-based
 * normalization that folds the same variants, delimiter tokenizing, and Base64 to UTF-8 decoding.
 * indexOfIgnoringArabic folds letters one pair at a time, while normalizeArabic folds a whole
 * string the same way.
 */
package com.welrivo.utils.string;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ArabicText {

	/**
	 * Adds the case offset to any char up to 'Z', not only letters, so callers must pass letters;
	 * indexOfIgnoringArabic checks this before calling it.
	 */
	private static char convertLatinAlphabetToLowerCase(char ch) {
		if (ch <= 'Z') {
			return (char) (ch + ('a' - 'A'));
		}
		
		return ch;
	}
	
	/**
	 * Returns the index in str where pattern begins, or -1. A null str gives -1, a null pattern
	 * throws, and an empty pattern always gives -1 because the inner loop never runs.
	 */
	public static int indexOfIgnoringArabic(String str, String pattern, int startIndex) {
		int resIndex = -1;
		
		if (str != null) {
			int strLength = str.length(), partLength = pattern.length();
			char[] patternArray = pattern.toCharArray();
			boolean ok = false;
			
			// Unlisted characters, such as Arabic diacritics, are skipped in str even inside a
			// match, so they do not break it; pattern characters are never skipped.
			for (int i = startIndex; i < strLength; i++) {
				for (int k = 0; k < partLength; k++) {

					char ch = str.charAt(i);

					// Skip characters that are neither Latin nor Arabic/Persian
					while (i < strLength && !(
							(ch > 0x0000 && ch <= 0x00FF) || // Latin Alphabet, Punctuation & Special Characters
							(ch >= 0x0621 && ch <= 0x063A) || // Arabic letters
							(ch >= 0x0640 && ch <= 0x064A) || // Tatweel and Arabic letters
							(ch >= 0x0660 && ch <= 0x066A) || // Arabic-Indic digits
							(ch >= 0x06F0 && ch <= 0x06F9) || // Persian digits
							(ch == '\u0686' || ch == '\u06AF' || ch == '\u06A9' || ch == '\u0698' || ch == '\u067E' || ch == '\u06CC'))) { // Persian letters
						i++;
						
						if (i < strLength) {
							ch = str.charAt(i);
						}
					}

					// Running out of text while skipping ends the search with no match.
					if (i >= strLength) {
						resIndex = -1;
						ok = false;
						break;
					}

					char c = patternArray[k];
					
					// Latin letter pairs compare without regard to case; every other pair compares
					// after both sides are folded.
					if (((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) && 
							((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
						ok = convertLatinAlphabetToLowerCase(ch) == convertLatinAlphabetToLowerCase(c);
					}
					else {
						// Treat alef with hamza as alef and teh marbuta as heh,
						if (ch == '\u0625')
							ch = '\u0627';
						if (c == '\u0625')
							c = '\u0627';
						if (ch == '\u0623')
							ch = '\u0627';
						if (c == '\u0623')
							c = '\u0627';
						if (ch == '\u0629')
							ch = '\u0647';
						if (c == '\u0629')
							c = '\u0647';
						// and the Persian yeh and keheh as the Arabic ones
						if (ch == '\u06CC' || ch == '\u0649')
							ch = '\u064A';
						if (c == '\u06CC' || c == '\u0649')
							c = '\u064A';
						if (ch == '\u06A9')
							ch = '\u0643';
						if (c == '\u06A9')
							c = '\u0643';
						ok = ch == c;
					}
					
					if (!ok) {
						// Setting i back to the match start makes the outer i++ resume one past
						// it: for str "aab" and pattern "ab", the try at 0 fails at index 1, and
						// the retry from 1 returns 1.
						if (resIndex != -1) i = resIndex; // the next try starts just after this one
						resIndex = -1;
						break;
					}
					else if (resIndex == -1) {
						resIndex = i;
					}

					i++;

					if (i < strLength)
						continue;
					
					// Reaching the end of str before the last pattern character is a partial
					// match, so the result is -1.
					if (k < partLength - 1) {
						resIndex = -1;
						ok = false;
					}

					break;
				}

				if (ok)
					break;
			}
		}
		
		return resIndex;

	}
	
	public static String normalizeArabicLetters(String s) {
		return s.replace('\u06CC', '\u064A').replace('\u0649', '\u064A').replace('\u06A9', '\u0643');
	}
	
	/**
	 * Every char of delimiter separates tokens and empty tokens are dropped, so "a,,b;" split on
	 * ",;" gives a and b.
	 */
	public static String[] splitTokens(String input, String delimiter) {		
		StringBuffer token = new StringBuffer();
		Vector tokens = new Vector();
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (delimiter.indexOf(c[i]) != -1) {
				if (token.length() > 0) {
					tokens.addElement(token.toString());
					token.setLength(0);
				}
			} else {
				token.append(c[i]);
			}
		}
		if (token.length() > 0) {
			tokens.addElement(token.toString());
		}
		String out[] = new String[tokens.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = (String) tokens.elementAt(i);
		}
		return out;
	}
	
	
	/**
	 * Folds alef with hamza to alef and teh marbuta to heh, then the yeh and keheh forms, matching
	 * the folding in indexOfIgnoringArabic.
	 */
	public static String normalizeArabic(String s) {
		String newString = s.replace('\u0625', '\u0627').replace('\u0629', '\u0647').replace('\u0623', '\u0627');
		return normalizeArabicLetters(newString);
	}
	
	/**
	 * Invalid Base64 makes Base64.decode throw IllegalArgumentException; the null return happens
	 * only if UTF-8 is unsupported.
	 */
	public static String decodeBase64(String base64String) {
		byte[] b = Base64.decode(base64String, Base64.DEFAULT);
		String s = null;
		
		try 
		{
		    s = new String(b, "UTF-8");
		} 
		catch (UnsupportedEncodingException e) {
		    e.printStackTrace();
		}
		
		return s;		
	}
	
	/**
	 * Persian digits zero to nine in order, so each digit value is its index.
	 */
	private static char[] arabicDigits = new char[] {'\u06F0', '\u06F1', '\u06F2', '\u06F3', '\u06F4', '\u06F5', '\u06F6', '\u06F7', '\u06F8', '\u06F9'}; 
}
