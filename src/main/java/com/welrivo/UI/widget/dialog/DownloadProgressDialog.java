/*
 * A LoadingDialog under another name; it adds no fields or behaviour of its own.
 */
package com.welrivo.UI.widget.dialog;

import android.content.Context;

/**
 * The loading dialog used for file downloads; setProgress shows the percentage bar.
 */
public class DownloadProgressDialog extends LoadingDialog {

    public DownloadProgressDialog(Context context) {
        super(context);
    }
}
