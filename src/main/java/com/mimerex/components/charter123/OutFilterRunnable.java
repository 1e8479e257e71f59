/*
 * The reverse of the inbound case: the exit button gets its image pair swapped so it shows its
 * pressed look, the enter button gets its normal pair, and the adapter then redraws the list.
 */
package com.mimerex.components.charter123;

import com.mimerex.ResourceIds;

final class OutFilterRunnable implements Runnable {
	final OutFilterClickListener owner;
	
	OutFilterRunnable(OutFilterClickListener outFilterClickListener) {
		this.owner = outFilterClickListener;
	}

	@Override
	public final void run() {
		owner.owner.createButton(ResourceIds.btnExit, "50%", "exit-2.png", "exit-1.png");
		owner.owner.createButton(ResourceIds.btnEnter, "50%", "vorod-1.png", 
				"vorod-2.png");
		owner.owner.adapter.notifyDataSetChanged();
	}
}
