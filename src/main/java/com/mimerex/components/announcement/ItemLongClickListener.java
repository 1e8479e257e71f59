/*
 * Asks for confirmation when a favorites row is long-pressed and hands the row to
 * DeleteConfirmClickListener, which deletes it if confirmed; returning true consumes the press so
 * the row's click does not also fire.
 */
package com.mimerex.components.announcement;

import android.view.View;

import com.mimerex.StringIds;

final class ItemLongClickListener implements View.OnLongClickListener {
	final FavoriteListAdapter adapter;

	ItemLongClickListener(FavoriteListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View view) {
		this.adapter.list.page.showConfirm(this.adapter.list.page.getString(StringIds.confirm_delete), "", new DeleteConfirmClickListener(this, view)

		);
		return true;
	}
}
