/*
 * Reacts to a tap on a city row by storing the row's text as the dialog's selection and passing
 * the dialog to its onPick callback.
 */
package com.mimerex.components.travel.citypick;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class CityItemClickListener implements AdapterView.OnItemClickListener
{
	final CityListDialog dialog;
	CityItemClickListener(CityListDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView av, View v, int index, long id)
	{
		// The cast relies on CityListAdapter returning bare TextView rows; headers are disabled,
		// so only city rows reach here.
		TextView itemText = (TextView) v;
		dialog.selectedText = itemText.getText().toString();
		dialog.onPick.onConfirm(dialog);
	}	
}
