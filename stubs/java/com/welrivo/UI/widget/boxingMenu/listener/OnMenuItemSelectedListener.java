// Stand-in for the boxing (context) menu library the app ships repackaged, which no registry
// serves: told which menu item was tapped.
package com.welrivo.UI.widget.boxingMenu.listener;

public interface OnMenuItemSelectedListener {
    void onMenuItemSelected(int position);
}
