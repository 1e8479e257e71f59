/*
 * Tab handler in the payment pager: tags 0 and 1 jump to the last page.
 */
package com.mimerex.components.store;

import android.view.View;

final class PaymentPagerClickListener implements View.OnClickListener
{
	final StorePayment parent;

	PaymentPagerClickListener(StorePayment parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v)
	{
		final int tag = ((Integer) v.getTag()).intValue();
		// With pageCount 4 and tag 1, tabs is 2, which equals pageCount - 2.
		final int tabs = parent.pageCount - tag - 1;
		
		if(tabs == parent.pageCount - 1 || tabs == parent.pageCount - 2)
		{
			parent.setCurrentItem(parent.pageCount - 1, true);
		}
	}

}
