/*
 * Holds one name and value and formats them as a name=value pair for a form body.
 */
package com.mimerex.download;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One form field of an ApiRequest body.
 */
public class RequestParam {
	private final String name;
	private final String value;

	public RequestParam(final String name, final String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * name=value with the value URL-encoded in UTF-8, e.g. "q=a+b" for "a b"; an unset (null) value
	 * goes as empty.
	 */
	@Override
	public String toString() {
		try {
			// Only the value is encoded, so a name must already be fit for a form body. Java
			// always supports UTF-8, so the catch branch is not expected to run.
			return name + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (final UnsupportedEncodingException e) {
			return name + "=" + value;
		}
	}
}
