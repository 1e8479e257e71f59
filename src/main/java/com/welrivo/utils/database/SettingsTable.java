/*
 * Stores string settings in a two-column table (text key in id, text value) and keeps them in a
 * static Hashtable cache shared by all instances. Reads look in the cache first, then query the
 * table and cache any row they find. Writes go to both the table and the cache, and decide between
 * insert and update by whether getString already finds the key. The overridden open creates the
 * table when it is missing, so every inherited operation also makes sure the table exists.
 * getInstance hands out one shared object, and its reading and writing methods are synchronized on
 * it.
 */
package com.welrivo.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.welrivo.utils.misc.Converter;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

public final class SettingsTable extends DatabaseTable
{
    /**
     * Maps each key to its text value. Values pass through String.valueOf, so putString("k", null)
     * stores the text "null" in both the table and the cache, and getString then returns "null"
     * rather than null.
     */
    private static final Hashtable  cache       = new Hashtable();

    public SettingsTable(final Context context)
    {
        super(context);
        super.idColumn = "id";
        super.tableName = "settings";
    }

    protected static SettingsTable instance;

    public static SettingsTable getInstance (final Context context)
    {
        if (instance == null)
        {
            instance = new SettingsTable(context);
        }
        // A null context keeps the one stored earlier.
        if (context != null)
        {
            instance.context = context;
        }
        return instance;
    }

    /**
     * Both row helpers assume the caller has already opened database. Each throws when its row was
     * not written (no such key to update, or the key exists already), so putAll falls back.
     */
    private void updateRow (final SettingEntry settingEntry)
    {
        final ContentValues values = new ContentValues();
        values.put("value", String.valueOf(settingEntry.value));
        // The key is passed as a bound argument, so it needs no escaping. A count of 0 means the
        // key is absent, and the SQLException lets putAll fall back to insertRow.
        if (database.update(tableName,
                          values,
                          this.idColumn + "=?",
                          new String[] { settingEntry.key }) == 0)
            throw new SQLException("no setting " + settingEntry.key);
    }

    private void insertRow (final SettingEntry settingEntry)
    {
        final ContentValues values = new ContentValues();
        values.put("id", settingEntry.key);
        values.put("value", String.valueOf(settingEntry.value));
        // insertOrThrow throws on a duplicate primary key, which lets putAll fall back to
        // updateRow.
        database.insertOrThrow(this.tableName, "id,value", values);
    }

    /**
     * Also creates the directory and the settings table when they are missing, so the table
     * exists before the first read even when no asset database was copied.
     */
    @Override
    public DatabaseTable open ()
    {
        // mkdirs leaves an existing directory alone. Without this directory, opening the file
        // would fail.
        new File(AssetDatabaseHelper.getInstance(context).getDbDirectory()).mkdirs();
        final DatabaseTable ret = super.open();
        // Runs on every open, so even an empty file just created by CREATE_IF_NECESSARY gets the
        // table.
        database.execSQL("CREATE TABLE IF NOT EXISTS settings(id TEXT PRIMARY KEY, value TEXT)");
        return ret;
    }

    @Override
    protected final int populateValues (final ContentValues values, final Object obj)
    {
        // Fills nothing and returns 0. The put methods build their own ContentValues instead.
        return 0;
    }

    /*
     * Delete the given where filter from the table, and remove all cached items
     */
    @Override
    public final synchronized void deleteWhere (final String where)
    {
        super.deleteWhere(where);
        // The whole cache is cleared rather than only the matched keys, because the filter can
        // match any row. Later reads refill the cache from the table.
        cache.clear();
        // Reloads the cache from the table; the condition is never true
        if (cache == null && cache.size() < 0)
        {
            final Vector col = new Vector();
            final Cursor cur = query("id,value", "", "");
            while (cur.moveToNext())
            {
                final String key = cur.getString(0);
                final String value = cur.getString(1);
                col.addElement(new SettingEntry(key, value));
                cache.put(key, value);
            }
            cur.close();
            close();
        }
    }

    public final synchronized void putInt (final String key, final int value)
    {
        // A null result means no row holds this key. The lookup opens and closes its own
        // connection before the open below.
        final String result = getString(key);
        cache.put(key, String.valueOf(value));

        open();
        final ContentValues values = new ContentValues();
        if (result == null)
        {
            values.put("id", key);
            values.put("value", String.valueOf(value));
            // insert returns -1 instead of throwing when the key already exists.
            database.insert(tableName, "id,value", values);
        }
        else {
            values.put("value", String.valueOf(value));
            database.update(tableName,
                               values,
                               idColumn + "=?",
                               new String[] { key });
        }

        close();
    }

    public final synchronized void putString (final String key, final String value)
    {
        final String result = getString(key);
        open();
        final ContentValues values = new ContentValues();
        if (result == null)
        {
            values.put("id", key);
            values.put("value", String.valueOf(value));
            database.insert(tableName, "id,value", values);
        }
        else {
            values.put("value", String.valueOf(value));
            database.update(tableName,
                               values,
                               idColumn + "=?",
                               new String[] { key });
        }
        close();
        cache.put(key, String.valueOf(value));
    }

    /**
     * Picks a strategy from the first entry alone. Example: with [a existing, b new], a is found,
     * so updateRow(a) succeeds, updateRow(b) throws on 0 rows, and insertRow(b) runs. Every row is
     * written over one connection. An empty Vector does nothing.
     */
    public final synchronized void putAll (final Vector settings)
    {
        if (settings.size() > 0)
        {
            final SettingEntry first = (SettingEntry) settings.elementAt(0);
            if (getString(first.key) == null)
            {
                open();
                for (final Object item : settings)
                {
                    try
                    {
                        insertRow((SettingEntry) item);
                    }
                    catch (final Exception e)
                    {
                        // If the fallback also throws, the exception leaves putAll before close
                        // and before the cache is updated.
                        updateRow((SettingEntry) item);
                    }
                }
                close();
            }
            else
            {
                open();
                for (final Object item : settings)
                {
                    try
                    {
                        updateRow((SettingEntry) item);
                    }
                    catch (final Exception e)
                    {
                        insertRow((SettingEntry) item);
                    }

                }
                close();

            }

            // The cache is updated only after all table writes have succeeded.
            for (final Object item : settings)
            {
                final SettingEntry entry = (SettingEntry) item;
                cache.put(entry.key, String.valueOf(entry.value));
            }

        }
    }

    /**
     * Returns -1 when the key is in neither the cache nor the table, and 0 when the stored text is
     * not an integer. For example, "42" gives 42 and "abc" gives 0.
     */
    public final synchronized int getInt (final String key)
    {
        int val = -1;
        if (cache.get(key) != null)
        {
            val = Converter.parseInt((String) cache.get(key), 0);
        }
        else
        {
            // sqlEscapeString wraps the key in single quotes and doubles any inner quote, so it's
            // becomes 'it''s'.
            final Cursor cur = query("value", "id=" + DatabaseUtils.sqlEscapeString(key), "");
            if (cur.moveToNext())
            {
                final String value = cur.getString(0);
                cache.put(key, value);
                cur.close();
                // query leaves the connection open for the cursor, so each branch closes both the
                // cursor and the connection.
                close();
                val = Converter.parseInt(value, 0);
            }
            else {
                cur.close();
                close();
            }
        }
        return val;
    }

    public final synchronized String getString (final String key)
    {
        String val = null;
        if (cache.get(key) != null)
        {
            val = (String) cache.get(key);
        }
        else
        {
            // Same lookup as getInt, but the raw text is returned and null means not found.
            final Cursor cur = query("value", "id=" + DatabaseUtils.sqlEscapeString(key), "");
            if (cur.moveToNext())
            {
                val = cur.getString(0);
                cache.put(key, val);
                cur.close();
                close();
            }
            else {
                cur.close();
                close();
            }
        }
        return val;
    }

    public final String getSetting (final String key)
    {
        return getString(key);
    }

    public final String getValue (final String key)
    {
        return getString(key);
    }

}
