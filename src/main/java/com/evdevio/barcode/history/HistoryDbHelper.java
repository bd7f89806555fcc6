/*
 * Creates and versions the SQLite file that stores scan records in a single table named history.
 * Any upgrade drops that table and recreates it empty, so stored records do not survive a version
 * change.
 */
package com.evdevio.barcode.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class HistoryDbHelper extends SQLiteOpenHelper
{

    public HistoryDbHelper(Context context)
    {
        // Raising this version number makes existing installs run onUpgrade when the database is
        // next opened.
        super(context, "db_for_scanner.db", null, 7);
    }

    public final void onCreate(SQLiteDatabase sqlitedatabase)
    {
        sqlitedatabase.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY, text TEXT, format TEXT, display TEXT, timestamp INTEGER, details TEXT, favorites INTEGER, type  TEXT, image BLOB, name TEXT);");
    }

    public final void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion)
    {
        sqlitedatabase.execSQL("DROP TABLE IF EXISTS history");
        sqlitedatabase.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY, text TEXT, format TEXT, display TEXT, timestamp INTEGER, details TEXT, favorites INTEGER, type  TEXT, image BLOB, name TEXT);");
    }
}
