/*
 * Opens FullScreenImageView for the image named by the tapped view's tag.
 */
package com.mimerex.components;

import android.content.Intent;
import android.view.View;

/**
 * Shows a row's image, named by the view's tag, full screen.
 */
final class ImageClickListener implements View.OnClickListener {
	final ListItemAdapter adapter;

	ImageClickListener(ListItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.listView.page, FullScreenImageView.class);
		// The tag must be a String, or the cast fails; it is passed on as the "fileName" extra.
		intent.putExtra("fileName", (String) view.getTag());
		adapter.listView.page.startActivity(intent);
	}
}
