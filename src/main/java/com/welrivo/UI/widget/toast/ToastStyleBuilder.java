/*
 * Gathers Crouton style settings through chained setters and wraps the built Style in a
 * ToastStyle.
 */
package com.welrivo.UI.widget.toast;

import de.keyboardsurfer.android.widget.crouton.Style;

public final class ToastStyleBuilder {
    private final Style.Builder builder = new Style.Builder();

    /**
     * @param color an argb value, not a resource id
     */
    public ToastStyleBuilder setBackgroundColor(int color) {
        builder.setBackgroundColorValue(color);
        return this;
    }

    public ToastStyle build() {
        return new ToastStyle(builder.build());
    }
}
