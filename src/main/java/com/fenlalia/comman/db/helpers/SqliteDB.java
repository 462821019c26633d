package com.fenlalia.comman.db.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenlalia.comman.utils.Tags;

/**
 * One connection to the app's database (Tags.DB_NAME): open() before using database, close()
 * after. DataBaseHelper creates the tables the first time.
 */
public class SqliteDB {

    public SQLiteDatabase database;

    private final DataBaseHelper helper;

    public SqliteDB(Context context) {
        helper = new DataBaseHelper(context, Tags.DB_NAME, context.getPackageName());
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }
}
