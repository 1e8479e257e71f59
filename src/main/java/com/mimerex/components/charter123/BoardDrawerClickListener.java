/*
 * A tap toggles the drawer through the page config of the Charter123 board's manager.
 */
package com.mimerex.components.charter123;

import android.view.View;

final class BoardDrawerClickListener implements View.OnClickListener {
	final Charter123 owner;
	
	BoardDrawerClickListener(Charter123 charter123) {
		this.owner = charter123;
	}

	@Override
	public final void onClick(View view) {
		owner.manager.getPageConfig().toggleDrawer();
	}
}
