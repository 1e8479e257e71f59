/*
 * Styles the rows of a FormSpinner. Both the closed view and each drop-down entry take the
 * spinner's textStyle through LayoutBuilder.applyLayoutStyle and are aligned according to the
 * page's languageIndex. The closed view also carries the spinner's arrow image on the side
 * opposite its text.
 */
package com.mimerex.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.mimerex.LayoutIds;
import com.mimerex.builder.LayoutBuilder;

/**
 * Adapter for spinner in form
 *
 */
final class FormSpinnerAdapter extends ArrayAdapter<String> {
	final FormSpinner spinner;
	private final LayoutBuilder styleHelper;

	FormSpinnerAdapter(FormSpinner spinner,Context context, int resource, String[] items, LayoutBuilder styleHelper) {
		super(context, resource, items);
		this.spinner=spinner;
		this.styleHelper = styleHelper;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Drop-down rows are inflated fresh on every call, ignoring convertView, and take their
		// text from spinner.items rather than from the adapter's array.
		CheckedTextView view = (CheckedTextView) spinner.page.getLayoutInflater().inflate( 
				LayoutIds.simple_spinner_dropdown_choice,null);
		view.setText(spinner.items[position]);

		styleHelper.applyLayoutStyle(0,0,view,spinner.textStyle,null);
		// page mode 2 lays text out from the left
		if (spinner.page.languageIndex!= 2)
			view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		else
			view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		return view;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
		styleHelper.applyLayoutStyle(0,0,view,spinner.textStyle,null);
		final Drawable image = spinner.arrowStyle.loadScaledBackground(spinner.page);
		// Right-aligned text puts the arrow on the left; left-aligned text (languageIndex 2) puts
		// it on the right.
		if (spinner.page.languageIndex != 2){
			view.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
			view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}else{
			view.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
			view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		return view;
	} 
	
}
