/*
 * Shows the inbound filter as selected. The exit button keeps its normal image pair, while the
 * enter button gets its pair swapped so it shows its pressed look. Then the adapter is told the
 * data changed.
 */
package com.mimerex.components.charter123;

import com.mimerex.ResourceIds;

final class InFilterRunnable implements Runnable {
	final InFilterClickListener owner;
	
	InFilterRunnable(InFilterClickListener inFilterClickListener) {
		this.owner = inFilterClickListener;
	}

	@Override
	public final void run() {
		owner.owner.createButton(ResourceIds.btnExit, "50%", "exit-1.png", "exit-2.png");
		owner.owner.createButton(ResourceIds.btnEnter, "50%",
				"vorod-2.png", "vorod-1.png");
		owner.owner.adapter.notifyDataSetChanged();
	}
}
