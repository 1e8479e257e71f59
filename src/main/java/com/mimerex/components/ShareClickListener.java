/*
 * Click handler for the share badge. It sends the sorted selection text from
 * SelectionBar.buildText through the system share helper, titled with the app name.
 */
package com.mimerex.components;

import android.view.View;

import com.welrivo.utils.system.SystemUtils;
import com.mimerex.StringIds;

final class ShareClickListener implements View.OnClickListener {

	final SelectionBar bar;
	
	ShareClickListener(SelectionBar b) {
		
		bar = b;
		
	}
	
    @Override
    public final void onClick(View view) {

    	SystemUtils.shareText(bar.page, bar.page.getString(StringIds.app_name), "", bar.buildText());
    	
    }
    
}
