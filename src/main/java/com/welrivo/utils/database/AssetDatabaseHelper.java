/*
 * Copies a database file bundled in the app's assets into the app's database folder plus a sub
 * path, so table classes can open it by directory and name. The directory and name live in static
 * fields shared by every instance: each constructor overwrites them, and getDbDirectory and
 * getDbName fill them from the context when they are empty. prepare copies the asset only when no
 * file exists at the target path. It has to run before any table opens the file, because a table's
 * open creates an empty file there and that empty file would stop the copy. onCreate and onUpgrade
 * do nothing, so SQLiteOpenHelper never builds a schema here.
 */
package com.welrivo.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.welrivo.StringResources;
import com.welrivo.utils.app.AppHelper;
import com.welrivo.utils.storage.CacheStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetDatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Created lazily by getInstance. prepare builds its own short-lived helpers and does not use
     * this one.
     */
    private static AssetDatabaseHelper instance;
    /**
     * An empty value means the directory has not been worked out yet, and getDbDirectory derives
     * it on the next read.
     */
    private static String              dbDirectory = "";
    private static String              dbName      = "";
    private SQLiteDatabase             database;
    private Context                    context;

    private AssetDatabaseHelper(final Context context, final String dbDirectory, final String dbName)
    {
        // Version 1 with no cursor factory. Because onCreate and onUpgrade are empty, opening
        // through the helper never changes the file's tables.
        super(context, dbName, null, 1);
        // The most recently constructed helper decides the shared directory for every caller,
        // including the getInstance one.
        AssetDatabaseHelper.dbDirectory = dbDirectory;
        AssetDatabaseHelper.dbName = dbName;
        this.context = context;
    }

    public static AssetDatabaseHelper getInstance(final Context context)
    {
        if (instance == null)
        {
            // Passing an empty directory resets the shared dbDirectory, so getDbDirectory derives
            // it again. The first call needs a non-null context, because this line reads its
            // resources.
            instance = new AssetDatabaseHelper(context, "", context.getResources().getString(StringResources.db_name));
        }
        if (context != null)
        {
            // Later resource and asset lookups use the latest caller's context. A null context
            // keeps the previous one.
            instance.context = context;
        }
        return instance;
    }

    public static void prepare(final Context context)
    {
        // Does nothing until dbName has been set by a constructor, such as the one getInstance
        // runs, or by getDbName.
        if (dbName != null && dbName.length() > 0)
        {
            try
            {
                // This is the same default location getDbDirectory builds: the parent of the
                // platform database path, then the AppHelper sub path, then a trailing slash.
                final String path = context.getDatabasePath(dbName).getParent() +
                                    AppHelper.getDatabaseSubPath(context) + "/";
                // A directory that already holds the file is kept. Otherwise the shared directory
                // switches to the default path.
                if (!new File(dbDirectory + dbName).exists())
                {
                    dbDirectory = path;
                }
                final String dbFile = path + dbName;
                final File f = new File(dbFile);
                // Copies only when nothing exists at the default path, so an existing file there
                // is never overwritten.
                if (!f.exists())
                {
                    final AssetDatabaseHelper helper = new AssetDatabaseHelper(context, dbDirectory, dbName);
                    helper.copyFromAssets();
                }
            }
            catch (final Exception e)
            {
                // Reached on any exception, including a missing asset or a failed write during the
                // first copy.
                final AssetDatabaseHelper helper =
                    new AssetDatabaseHelper(context, dbDirectory, dbName);
                final boolean dbExists = helper.databaseExists();

                if (!dbExists)
                {
                    // Makes SQLiteOpenHelper open or create its own file for dbName at the
                    // platform's database path before the copy is tried again.
                    helper.getReadableDatabase();
                    try
                    {
                        helper.copyFromAssets();
                    }
                    catch (final IOException ioe)
                    {
                        // A second copy failure is turned into an Error, which callers' ordinary
                        // Exception handlers do not catch.
                        throw new Error("Error copying database");
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the file at directory plus name opens read-write. A missing or
     * unreadable file raises SQLiteException, which leaves db null.
     */
    private boolean databaseExists ()
    {
        SQLiteDatabase db = null;
        try
        {
            final String databasePath = getDbDirectory() + getDbName();

            db =
                SQLiteDatabase.openDatabase(databasePath,
                                               null,
                                               SQLiteDatabase.OPEN_READWRITE);
            db.close();
        }
        catch (final SQLiteException e)
        {
        }
        if (db != null)
        {
            db.close();
        }
        return db != null;
    }

    /**
     * The asset's name is the database name. FileOutputStream truncates any existing target, and
     * the bytes are copied in 512-byte chunks until read reports the end.
     */
    private void copyFromAssets () throws IOException
    {
        final String name = getDbName();
        final InputStream myInput = context.getAssets().open(name);
        CacheStore.createDirectory(getDbDirectory());
        final String outFileName = getDbDirectory() + getDbName();
        final OutputStream myOutput = new FileOutputStream(outFileName);

        final byte[] buffer = new byte[512];
        int length;
        while ((length = myInput.read(buffer)) > 0)
        {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
        try
        {
            // Blocks the calling thread for one second after the copy. An interrupt only prints
            // its trace.
            Thread.sleep(1000);
        }
        catch (final InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    public final String getDbDirectory ()
    {
        // The derived value always ends with a slash. DatabaseTable appends another one, and the
        // file system treats the doubled separator as a single one.
        if (dbDirectory == null || dbDirectory.length() == 0)
        {
            dbDirectory =
                context.getDatabasePath(getDbName()).getParent() + AppHelper.getDatabaseSubPath(context) +
                    "/";
        }
        return dbDirectory;
    }

    public final String getDbName ()
    {
        if (dbName == null || dbName.length() == 0)
        {
            // Falls back to the db_name string resource.
            dbName = context.getResources().getString(StringResources.db_name);
        }
        return dbName;
    }

    @Override
    public final void onCreate (final SQLiteDatabase db)
    {
    }

    @Override
    public final void onUpgrade (final SQLiteDatabase db,
                                 final int oldVersion,
                                 final int newVersion)
    {
    }

    @Override
    public final synchronized void close ()
    {
        // Closes the database field when it is set, then the connections SQLiteOpenHelper holds.
        if (database != null)
        {
            database.close();
        }
        super.close();
    }
}
