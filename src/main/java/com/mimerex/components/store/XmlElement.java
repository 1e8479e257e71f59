/*
 * Formats one XML element for the shop's request bodies, nesting or escaping its value as the
 * class comment sets out.
 */
package com.mimerex.components.store;

/**
 * One element of the shop's XML bodies: &lt;name&gt;value&lt;/name&gt;. A value that is elements'
 * own text (it starts with &lt; and ends with &gt;) is written as given, so it can nest inside
 * another; any other value has &amp;, &lt; and &gt; escaped.
 */
final class XmlElement {
	private final String name;
	private final String value;

	XmlElement(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		// A null value is written as the text null, and "A & B" becomes A &amp; B.
		String text = String.valueOf(value);
		if (!text.startsWith("<") || !text.endsWith(">"))
			text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + text + "</" + name + ">";
	}
}
