/*
 * Gathers Crouton configuration through chained setters and wraps the built result in a
 * ToastConfig, ready for AppToast.setConfiguration.
 */
package com.welrivo.UI.widget.toast;

import de.keyboardsurfer.android.widget.crouton.Configuration;

public final class ToastConfigBuilder {
    private final Configuration.Builder builder = new Configuration.Builder();

    /**
     * @param duration in ms; -1 keeps the toast until it is hidden
     */
    public ToastConfigBuilder setDuration(int duration) {
        builder.setDuration(duration);
        return this;
    }

    public ToastConfig build() {
        return new ToastConfig(builder.build());
    }
}
