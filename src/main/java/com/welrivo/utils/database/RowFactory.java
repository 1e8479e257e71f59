/*
 * select queries all columns and passes each result row, in cursor order, to the subclass's
 * createRow, collecting the results in a Vector. The cursor and then the table are closed before
 * the Vector is returned.
 */
package com.welrivo.utils.database;

import android.content.Context;
import android.database.Cursor;

import java.util.Vector;

/**
 * A table whose rows are read back as objects. Subclasses build one object from the current
 * cursor row.
 */
public abstract class RowFactory extends DatabaseTable
{
    public RowFactory(final Context context)
    {
        super(context);
    }

    protected abstract Object createRow (Cursor cursor);

    /**
     * where and orderBy are appended verbatim, as in query.
     */
    public Vector select (final String where, final String orderBy)
    {
        final Vector rows = new Vector();
        final Cursor cur = query("*", where, orderBy);
        // The cursor starts before the first row, so moveToNext both advances and ends the loop;
        // an empty result gives an empty Vector.
        while (cur.moveToNext())
        {
            rows.addElement(createRow(cur));
        }
        cur.close();
        close();
        return rows;
    }
}
