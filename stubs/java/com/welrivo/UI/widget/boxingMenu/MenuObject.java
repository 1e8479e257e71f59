// Stand-in for the boxing (context) menu library the app ships repackaged, which no registry
// serves: one menu item, a title and a picture.
package com.welrivo.UI.widget.boxingMenu;

import android.graphics.Bitmap;

public class MenuObject {
    final String title;
    Bitmap bitmap;

    public MenuObject(String title) {
        this.title = title;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
