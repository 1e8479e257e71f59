package com.mimerex.components.store;

/**
 * One element of the shop's XML bodies: &lt;name&gt;value&lt;/name&gt;. The value is written as
 * given, so an element's own text can nest inside another.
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
		return "<" + name + ">" + value + "</" + name + ">";
	}
}
