/*
 * Reads quiz questions, choices and responses from an SQLite file shipped in the app's assets,
 * which is copied into the asset database directory on first open. Every query method sets the
 * inherited tableName just before calling super.query, so the table used is whichever one the last
 * call chose. open() closes any current handle and reopens the file, and several getters call
 * close() once they have read.
 */
package com.mimerex.components;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrivo.utils.database.AssetDatabaseHelper;
import com.welrivo.utils.database.DatabaseTable;
import com.welrivo.utils.log.Logger;
import com.welrivo.utils.string.ArabicText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class QuestionsDatabase extends DatabaseTable
{
	final BlitaTest blitaTest;
	private String dbFileName = "blitaTest.sqlite";
	private String dbPath;

	public QuestionsDatabase(BlitaTest test)
	{
		super(test.page);
		this.blitaTest = test;
		this.tableName = "blitaTest";
		this.idColumn = "id";
		this.dbPath = AssetDatabaseHelper.getInstance(this.context).getDbDirectory() + "/" + this.dbFileName;
	}

	// Doubles single quotes so the value can sit inside a quoted SQL literal
	private static String escapeSql(String value)
	{
		// Example: it's becomes it''s; a null value stays null and then appears in the clause as
		// the text null.
		return value == null ? null : value.replace("'", "''");
	}

	private void copyDatabaseFromAssets()
			throws IOException
	{
		InputStream in = this.blitaTest.page.getAssets().open(this.dbFileName);
		OutputStream out = new FileOutputStream(this.dbPath);
		// Copies in 1 KB chunks until read reports the end of the stream.
		byte[] buffer = new byte[1024];
		while (true)
		{
			int length = in.read(buffer);
			if (length <= 0)
			{
				break;
			}
			out.write(buffer, 0, length);
		}
		out.flush();
		out.close();
		in.close();
	}

	protected final int populateValues(ContentValues values, Object parameters)
	{
		return 0;
	}

	@Override
	public final DatabaseTable open()
	{
		QuestionsDatabase db = this;
		try
		{
			// Closing the previous handle first lets open() be called repeatedly.
			if (db.database != null)
			{
				try
				{
					db.database.close();
				}
				catch (Exception ignored)
				{
				}
			}
			if (db.context == null)
			{
				Logger.log("DBM : context is null");
			}
			// The asset is copied only when no file exists yet, so an existing copy is kept as it
			// is.
			if (!new File(db.dbPath).exists())
			{
				db.copyDatabaseFromAssets();
			}
			db.database = SQLiteDatabase.openDatabase(db.dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure returns null instead of this object, so callers must check the result.
			db = null;
		}
		return db;
	}

	public final String getResultId(int id, String extraKey)
	{
		Cursor cursor = queryResults("parentId=" + id + " AND key='" + escapeSql(extraKey) + "'");
		String text = "";
		// The database is only closed when a row is found; the cursor either way.
		if (cursor.moveToNext())
		{
			// Column 1 of the responses query is description, so this returns the description of
			// the first response matching parentId and key.
			text = cursor.getString(1);
			close();
		}
		cursor.close();
		return text;
	}

	protected final String getQuestionTitle(int id)
	{
		this.tableName = "questions";
		Cursor cursor = super.query("title", "id=" + id, "");
		String title = "";
		if (cursor.moveToNext())
		{
			// Any row found gives the title; the cursor and database are closed either way.
			title = cursor.getString(0);
		}
		cursor.close();
		close();
		return title;
	}

	public final String getResultTitle(int id, String key)
	{
		Cursor cursor = queryResults("parentId=" + id + " AND key='" + escapeSql(key) + "'");
		String text = "";
		if (cursor.moveToNext())
		{
			text = cursor.getString(0);
			cursor.close();
			close();
		}
		return text;
	}

	/**
	 * The cursor is returned open, and the caller closes it.
	 */
	protected final Cursor getSwitches(int questionId)
	{
		this.tableName = "swithces";
		return super.query("key,text", "questionId=" + questionId, "");
	}

	protected final Cursor queryResults(String whereClause)
	{
		this.tableName = "responses";
		return super.query("title,description,parentId,key", whereClause, "");
	}

	public final String getSingleResult(int id, String key)
	{
		Cursor cursor = queryResults("parentId=" + id + " AND key='" + escapeSql(key) + "'");
		String text = "";
		if (cursor.moveToNext())
		{
			// Joins the first match's title and description with a newline, so title T and
			// description D give "T\nD"; with no match the result is an empty string.
			text += cursor.getString(0) + "\n";
			text += cursor.getString(1);
			cursor.close();
			close();
		}
		return text;
	}

	protected final String getResultText(String title)
	{
		// Turns "a,b" into the clause " title='a'OR title='b'" once the leading OR is dropped, and
		// returns every matching description, each followed by a newline.
		String[] parts = ArabicText.splitTokens(title, ",");

		StringBuilder condition = new StringBuilder();
		int count = parts.length;
		for (int i = 0; i < count; i++)
		{
			String part = parts[i];
			condition.append("OR title='" + escapeSql(part) + "'");
		}
		// Drop the leading "OR"
		condition = condition.delete(0, 2);
		this.tableName = "responsesCode";
		Cursor cursor = super.query("title,description", condition.toString(), "");
		StringBuilder description = new StringBuilder();
		while (cursor.moveToNext())
		{
			description.append(cursor.getString(1) + "\n");
		}
		cursor.close();
		close();
		return description.toString();
	}
}
