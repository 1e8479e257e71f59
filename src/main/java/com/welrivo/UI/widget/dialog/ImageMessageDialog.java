/*
 * Builds a MessageDialog with no callback on the image layout, then puts the bitmap into ivImage,
 * which that layout must contain.
 */
package com.welrivo.UI.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrivo.IdResources;
import com.welrivo.LayoutResources;

/**
 * A MessageDialog with a picture above the text (layout dialog_message_and_image).
 */
public class ImageMessageDialog extends MessageDialog {

    public ImageMessageDialog(Context context, String message, String title, Bitmap bitmap) {
        super(context, message, title, null, LayoutResources.dialog_message_and_image);
        ((ImageView) findViewById(IdResources.ivImage)).setImageBitmap(bitmap);
    }
}
