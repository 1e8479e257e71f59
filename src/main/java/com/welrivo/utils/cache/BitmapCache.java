/*
 * Stores each bitmap as a compressed file named from its key's hash and decodes it back on
 * request. The folder is made once in the constructor, and the format chosen there applies to
 * every write.
 */
package com.welrivo.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A disk cache of bitmaps in a folder of the app's cache dir, one file per key, kept across runs.
 */
public class BitmapCache {

	private final File dir;
	private final Bitmap.CompressFormat format;

	public BitmapCache(Context context, String dirName, Bitmap.CompressFormat format) {
		dir = new File(context.getCacheDir(), dirName);
		dir.mkdirs();
		this.format = format;
	}

	/**
	 * Returns null when nothing was stored under the key.
	 */
	public Bitmap getBitmap(String key) {
		File file = file(key);
		if (!file.exists())
			return null;
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				// decodeStream returns null for a file it cannot decode, so null also covers a
				// damaged entry.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * A null bitmap is ignored.
	 */
	public void putBitmap(String key, Bitmap bitmap) {
		if (bitmap == null)
			return;
		try {
			FileOutputStream out = new FileOutputStream(file(key));
			try {
				// 90 is the quality setting; lossless formats such as PNG ignore it.
				bitmap.compress(format, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private File file(String key) {
		// Keys with equal hashCode share a file, so one overwrites the other. For example, "a"
		// hashes to 97 and is stored as "61".
		return new File(dir, Integer.toHexString(key.hashCode()));
	}
}
