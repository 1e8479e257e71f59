/*
 * Plain holder of a key, a display name, a style and an extra string. toString returns the name,
 * which is what an ArrayAdapter displays.
 */
package com.mimerex.components;

import com.mimerex.json.ViewStyle;

public final class TitledItem {

    public ViewStyle theme;
    public String name;
    public String key;
    public String extra;

    public TitledItem(String itemKey, String itemName, ViewStyle itemTheme,
            String itemExtra) {

        // The four-argument constructor replaces a null style with a new ViewStyle, but the empty
        // constructor leaves theme null.
        if (itemTheme == null)
            itemTheme = new ViewStyle();
        
        this.key = itemKey;
        this.name = itemName;
        this.theme = itemTheme;
        this.extra = itemExtra;

    }

    @Override
    public final String toString() {

        return this.name;

    }

    public TitledItem() {
    }

}
