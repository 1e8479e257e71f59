/*
 * Single-method callback that hands two Bitmap values to its implementer in one call.
 */
package com.mimerex.components.travel.citypick;

import android.graphics.Bitmap;

public interface BitmapPairCallback
{
	public void onBitmapsReady(Bitmap first, Bitmap second);
}
