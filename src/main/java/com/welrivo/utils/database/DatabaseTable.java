/*
 * Base class for table wrappers over the file whose location comes from AssetDatabaseHelper's
 * directory and name. Subclasses supply the table name, the key column and populateValues. update,
 * insert and insertAndGetId build ContentValues from an object through populateValues, run one
 * statement and close. All methods share the single database field, so calls on one instance must
 * not overlap. Any later operation closes the connection behind a cursor that query returned
 * earlier.
 */
package com.welrivo.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrivo.utils.log.Logger;

/**
 * Subclasses set tableName and idColumn. Each operation reopens through open and closes the
 * shared connection afterwards. Only query leaves the connection open, because the cursor needs
 * it.
 */
public abstract class DatabaseTable
{
    /**
     * Used only to reach AssetDatabaseHelper for the file location.
     */
    protected Context          context;
    /**
     * The one connection per instance. It is replaced on every open.
     */
    protected SQLiteDatabase   database;
    protected String           tableName;
    protected String           idColumn;

    public DatabaseTable(final Context context)
    {
        this.context = context;
    }

    /**
     * Fills values from obj and returns that object's row id. update uses the id in its WHERE
     * clause, while insert and insertAndGetId ignore it.
     */
    protected abstract int populateValues (ContentValues values, Object obj);

    public final int update (final Object obj)
    {
        int res = -1;
        open();
        final ContentValues values = new ContentValues();
        final int id = populateValues(values, obj);
        // The id is concatenated as an integer, for example "id=5". The result is the number of
        // changed rows.
        res = database.update(this.tableName, values, this.idColumn + "=" + id, null);
        database.close();
        return res;
    }

    public final Cursor query (final String columns, final String where, final String orderBy)
    {
        if (database != null && database.isOpen())
        {
            database.close();
        }
        open();
        // columns, where and orderBy go into the SQL verbatim, so callers must quote values
        // themselves. For example, query("value", "id='a'", "") gives "SELECT value FROM settings
        // WHERE id='a'".
        String sql = "SELECT " + columns + " FROM " + this.tableName;
        if (where != null && where.length() > 0)
        {
            sql += " WHERE " + where;
        }
        if (orderBy != null && orderBy.length() > 0)
        {
            sql += " ORDER BY " + orderBy;
        }
        // Opens directly only when open has never assigned a connection.
        if (database == null)
        {
            database =
                SQLiteDatabase
                    .openDatabase(AssetDatabaseHelper.getInstance(context).getDbDirectory() + "/" +
                                      AssetDatabaseHelper.getInstance(context).getDbName(),
                                     null,
                                     SQLiteDatabase.CREATE_IF_NECESSARY);

        }
        // The cursor depends on the open connection. Callers close the cursor first and then call
        // close().
        return database.rawQuery(sql, null);

    }

    /**
     * Returns this on success, or null when opening throws. None of the callers shown here check
     * the result.
     */
    public DatabaseTable open ()
    {
        DatabaseTable ret = this;
        try
        {
            if (database != null)
            {
                try
                {
                    database.close();
                }
                catch (final Exception e)
                {

                }
            }
            // A null context is only logged. If no helper exists yet, getInstance then throws, and
            // the catch below handles it.
            if (context == null)
            {
                Logger.log("DBM : context is null");
            }
            // Opens directory plus "/" plus name. CREATE_IF_NECESSARY makes an empty file when
            // none exists.
            database =
                SQLiteDatabase
                    .openDatabase(AssetDatabaseHelper.getInstance(context).getDbDirectory() + "/" +
                                      AssetDatabaseHelper.getInstance(context).getDbName(),
                                     null,
                                     SQLiteDatabase.CREATE_IF_NECESSARY);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    public void deleteById (final int id)
    {
        open();
        database.delete(this.tableName, this.idColumn + "=" + id, null);
        database.close();
    }

    public void deleteWhere (final String where)
    {
        // A null or empty filter is skipped, so this method never deletes every row.
        if (where != null && where.length() > 0)
        {
            open();
            database.delete(this.tableName, where, null);
            database.close();
        }
    }

    public int insertAndGetId (final Object obj)
    {
        int res = -1;
        if (database != null && database.isOpen())
        {
            database.close();
        }
        open();
        final ContentValues values = new ContentValues();
        populateValues(values, obj);
        database.insert(tableName, null, values);
        // last_insert_rowid is tracked per connection, so it must run on the same connection as
        // the insert and before close. On a fresh connection where the insert failed, it returns
        // 0.
        final Cursor c = database.rawQuery("SELECT last_insert_rowid()", null);
        if (c.moveToNext())
        {
            res = c.getInt(0);
        }
        database.close();
        return res;
    }

    /**
     * Requires that open has run at least once, because database is otherwise null.
     */
    public final void close ()
    {
        database.close();
    }

    public final void execSql (final String sql)
    {
        if (database != null && database.isOpen())
        {
            database.close();
        }
        open();
        // Runs one statement that returns no rows.
        database.execSQL(sql);
        database.close();
    }

    public void insert (final Object obj)
    {
        if (database != null && database.isOpen())
        {
            database.close();
        }
        open();
        final ContentValues values = new ContentValues();
        populateValues(values, obj);
        database.insert(tableName, null, values);
        database.close();
    }

}
