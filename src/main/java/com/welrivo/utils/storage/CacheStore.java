/*
 * Builds paths under the internal files directory and reads or writes whole UTF-8 text files there
 * or in assets. Every read goes through readStream, and the read aliases all call readFile. store
 * always writes into getCacheDir, which creates the folder first.
 */
package com.welrivo.utils.storage;

import android.content.Context;
import android.content.res.AssetManager;

import com.welrivo.utils.screen.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Text files in the app's cache directory and in assets. Every directory returned ends in "/".
 * The read methods return the UTF-8 text, or null when the file cannot be read.
 */
public final class CacheStore {
    public static String getCacheRoot(final Context context) {
        // Uses getFilesDir rather than getCacheDir, so the system does not delete these files when
        // storage runs low.
        return context.getFilesDir().getPath() + "/";
    }

    /**
     * getCacheRoot plus the app folder, the same directory as ResourceUtils.getCacheDir. It is
     * created when missing.
     */
    public static String getCacheDir(final Context context) {
        // For example, package com.example gives "<files dir>/com.example/".
        final String dir = getCacheRoot(context) + ScreenUtils.getAppFolderName(context) + "/";
        // Runs on every call, so callers need no separate create step.
        createDirectory(dir);
        return dir;
    }

    public static String getCachePath(final Context context) {
        return getCacheDir(context);
    }

    public static void createDirectory(final String path) {
        new File(path).mkdirs();
    }

    /**
     * The text after the last dot, or the whole name when there is none.
     */
    public static String getExtension(final String fileName) {
        // For example, "a.tar.gz" gives "gz", "README" gives "README" (lastIndexOf -1 plus 1 is
        // 0), and "v2.d/file" gives "d/file".
        return fileName.substring(fileName.lastIndexOf('.') + 1);
    }

    private static String readStream(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) != -1)
            out.write(buffer, 0, length);
        in.close();
        // Bytes are collected first and decoded once, so a multi-byte character split across two
        // 4096-byte reads stays whole.
        return out.toString("UTF-8");
    }

    public static String readFile(final String path) {
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // yields null.
            return readStream(new FileInputStream(path));
        } catch (final IOException e) {
            return null;
        }
    }

    public static String read(final String path) {
        return readFile(path);
    }

    public static String readCache(final String path) {
        return readFile(path);
    }

    public static String getCachedText(final String path) {
        return readFile(path);
    }

    public static String readAsset(final String name, final AssetManager assets) {
        try {
            // name is relative to the assets root, for example "data/page.json".
            return readStream(assets.open(name));
        } catch (final IOException e) {
            return null;
        }
    }

    /**
     * Writes text to the file name in getCacheDir.
     */
    public static void store(final String name, final String text, final Context context) {
        try {
            // Replaces any existing file of that name; a name with subfolders works only if those
            // folders already exist.
            final FileOutputStream out = new FileOutputStream(getCacheDir(context) + name);
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (final IOException e) {
            // Failure is only printed; store returns normally either way.
            e.printStackTrace();
        }
    }
}
