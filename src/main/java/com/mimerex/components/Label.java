/*
 * A TextView with two public fields that callers set after construction; the constructor only
 * hands on the context.
 */
package com.mimerex.components;

import android.content.Context;
import android.widget.TextView;

import com.mimerex.json.ViewStyle;

/**
 * A text item of a page or a cell of a list row.
 */
public class Label extends TextView {
	public int columnIndex;
	public ViewStyle style;

	public Label(Context context) {
		super(context);
	}
}
