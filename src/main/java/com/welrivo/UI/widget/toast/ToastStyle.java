/*
 * Holds a Crouton Style for AppToast.make; only this package can create one.
 */
package com.welrivo.UI.widget.toast;

import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Look of an AppToast; made by ToastStyleBuilder.
 */
public final class ToastStyle {
    final Style style;

    ToastStyle(Style style) {
        this.style = style;
    }
}
