/*
 * Toggles the shown announcement in the favorites store and reports which way it went, where a
 * true result means it was added. It then swaps the two favorite images and rebuilds the button
 * background so the button matches the new state.
 */
package com.mimerex.components.announcement;

import android.view.View;

import com.mimerex.StringIds;

final class FavoriteClickListener implements View.OnClickListener {
	final AnnouncementDetailDialog dialog;

	FavoriteClickListener(AnnouncementDetailDialog dialog) {
		this.dialog = dialog;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(View view) {
		if (AnnouncementStore.toggleFavorite(dialog.item, dialog.activity))
			dialog.activity.showMessage(dialog.activity
					.getString(StringIds.add_to_favorite_success));
		else
			dialog.activity.showMessage(dialog.activity
					.getString(StringIds.delete_favorite_success));
		dialog.swapFavoriteImages();
		view.setBackgroundDrawable(dialog.favoriteStateDrawable
				.createBackgroundDrawable(dialog.activity));
	}
}
