package com.welrivo.utils.misc;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Base64;

import com.welrivo.utils.app.AppHelper;
import com.welrivo.utils.storage.CacheStore;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Decoded bitmaps are kept in one static table keyed by the exact path or asset-name string. Every
 * caller receives the same instance, and entries stay until an out-of-memory event clears the
 * table.
 */
public final class BitmapLoader
{


    /**
     * Hashtable synchronizes single calls only. The get-then-put in the loaders is not atomic, so
     * two threads can decode the same name, and the last put wins.
     */
    private static Hashtable cache = new Hashtable();

    /**
     * Scales an image to a predefined dimensions
     */

    public static Bitmap scaleBitmap(final Bitmap bitmap)
    {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        final float newWidth = 450;
        final float newHeight = 280;

        // create a matrix for the manipulation
        final Matrix matrix = new Matrix();
        // resize the bitmap
        final float scaleWidth = newWidth / width;
        final float scaleHeight = newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);

        // recreate the new Bitmap
        Bitmap resizedBitmap = null;
        try
        {
            resizedBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        }
        catch (final Exception e)
        {

        }
        return resizedBitmap;
    }

    /**
     * A null or empty name gives null. Files that fail to decode are not cached, so they are
     * retried on every call. Paths share their keys with asset names.
     */
    public static Bitmap loadFromFile(final String filename)
    {

        Bitmap bmp = null;

        if (filename != null && filename.length() > 0)
        {

            bmp = (Bitmap) cache.get(filename);
            if (bmp == null)
            {
                final File file = new File(filename);
                try
                {
                    bmp =
                        BitmapFactory.decodeStream(new FileInputStream(file));
                    if (bmp != null)
                    {
                        cache.put(filename, bmp);
                    }
                }
                catch (final FileNotFoundException e)
                {
                    e.printStackTrace();
                    bmp = null;
                }
            }
        }

        return bmp;

    }

    /**
     * Downloads an image from the specified url
     *
     * @param url url of the image to be downloaded
     * @return the downloaded image in the form of a bitmap object
     */

    public static Bitmap downloadBitmap(final String url, final Activity activity)
    {
        Bitmap bitmap = null;
        try
        {
            final URL imageURL = new URL(url);
            final HttpURLConnection connection = (HttpURLConnection) imageURL.openConnection();
            // With an activity the session's cookie goes with an empty POST body; without one the
            // request stays a plain GET, as the output stream may only be asked for with output on.
            if (activity != null) {
                connection.setRequestProperty("Cookie",
                    AppHelper.getValue(activity, "cookie"));
                connection.setDoOutput(true);
                final DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());

                dataOutputStream.flush();
                dataOutputStream.close();
            }

            final InputStream inputStream = connection.getInputStream();
            final DataInputStream dataInputStream =
                new DataInputStream(inputStream);
            bitmap =
                BitmapFactory.decodeStream(dataInputStream);
        }
        catch (final MalformedURLException e)
        {
        }
        catch (final IOException e)
        {
        }

        return bitmap;
    }

    /**
     * load an image from the asset folder with the specified name
     *
     * @param filename the name of the file to load from the asset folder of the application
     * @return a bitmap object containing the loaded image
     */

    public static Bitmap loadAsset(final String filename, final Context context)
    {
        return loadAssetWithManager(filename, context, context.getAssets());
    }

    /**
     * Uses the same cache and key space as loadFromFile.
     */
    public static Bitmap loadAssetWithManager(final String filename, final Context context, final AssetManager assets)
    {

        Bitmap bmp = null;
        if (filename != null && filename.length() > 0)
        {

            bmp = (Bitmap) cache.get(filename);

            if (bmp == null)
            {
                try
                {

                    final InputStream input = assets.open(filename);
                    try
                    {
                        bmp = BitmapFactory.decodeStream(input);
                    }
                    catch (final OutOfMemoryError error)
                    {
                        // Drop and recycle every cached bitmap to free memory
                        error.printStackTrace();
                        // A fresh table is swapped in before recycling, so new entries never land
                        // in the table being emptied. Bitmaps still held by callers are recycled
                        // too and can no longer be drawn. bmp stays null and nothing is cached on
                        // this path.
                        final Hashtable old = cache;
                        cache = new Hashtable();
                        for (final Enumeration e = old.elements(); e.hasMoreElements();)
                        {
                            final Bitmap bm = (Bitmap) e.nextElement();
                            bm.recycle();
                        }
                        AppHelper.onOutOfMemory(context);
                    }
                    input.close();
                    if (bmp != null)
                    {
                        BitmapLoader.cache.put(filename, bmp);
                    }
                }
                catch (final IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return bmp;
    }

    public static BitmapDrawable createDrawable(final Context context, final String assetName)
    {
        final Bitmap bm = BitmapLoader.loadAsset(assetName, context);
        return new BitmapDrawable(bm);
    }

    /**
     * pressedAsset shows while pressed or selected, and normalAsset shows otherwise. StateListDrawable picks
     * the first matching state set, and the empty set matches everything, so it must stay last.
     */
    public static StateListDrawable createStateDrawable(final Context context, final String normalAsset, final String pressedAsset)
    {
        final StateListDrawable states = new StateListDrawable();
        final Drawable pressed = new BitmapDrawable(BitmapLoader.loadAssetWithManager(pressedAsset, context, context.getAssets()));
        // ["unpressed"]
        final Drawable normal = new BitmapDrawable(BitmapLoader.loadAssetWithManager(normalAsset, context, context.getAssets()));

        states.addState(new int[] { android.R.attr.state_pressed }, pressed);

        // ["selected"]
        states.addState(new int[] { android.R.attr.state_selected }, pressed);

        // ["default" empty array]
        states.addState(new int[] {}, normal);
        return states;
    }

    /**
     * save a bitmap object to the given directory
     *
     * @param bitmap   the bitmap to be saved
     * @param fileName name of the file to be saved
     */

    public static String saveBitmap(final Bitmap bitmap,
                                    final String fileName,
                                    final String dstPath)
    {

        // Any existing file is deleted first. PNG is used when the extension ends with "png" in
        // any case, and JPEG at quality 100 otherwise. File inserts a separator between dstPath
        // and fileName but the returned string does not, so dstPath must end with a separator for
        // the result to name the written file.
        File f = new File(dstPath, fileName);
        if (f.exists())
        {
            f.delete();
            f = new File(dstPath, fileName);
        }
        try
        {

            final FileOutputStream out = new FileOutputStream(f);
            Bitmap.CompressFormat fmt = Bitmap.CompressFormat.JPEG;
            if (CacheStore.getExtension(fileName).toLowerCase()
                .endsWith("png"))
            {
                fmt = Bitmap.CompressFormat.PNG;
            }
            bitmap.compress(fmt, 100, out);
            out.flush();
            out.close();

        }
        catch (final Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return dstPath + fileName;
    }


    /**
     * Each decoded bitmap is also put in the cache under "bmpIDIMG" plus the current table size,
     * so it stays referenced until the cache is cleared. Base64.decode is not wrapped in a try, so
     * its exceptions reach the caller.
     */
    public static Bitmap decodeBase64Bitmap (final String base64)
    {
        Bitmap bitmap = null;
        if (base64 != null && base64.length() > 0)
        {
            final byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            if (bytes != null)
            {
                final ByteArrayInputStream input = new ByteArrayInputStream(bytes);
                bitmap = BitmapFactory.decodeStream(input);
                try
                {
                    input.close();
                }
                catch (final IOException e)
                {
                    e.printStackTrace();
                }
                if (bitmap != null)
                {
                    final String id = "bmpIDIMG" + cache.size();
                    cache.put(id, bitmap);
                }
            }
        }
        return bitmap;
    }

    /**
     * A plain fetch with no cookie, which returns null on a malformed URL or an I/O failure.
     */
    public static Bitmap loadFromUrl(final String url)
    {
        Bitmap bitmap = null;
        try
        {
            bitmap = BitmapFactory.decodeStream((InputStream) new URL(url).getContent());
        }
        catch (final MalformedURLException e)
        {
        }
        catch (final IOException e)
        {
        }
        return bitmap;
    }

}
