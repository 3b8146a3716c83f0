/*
 * Single shared manager for the app-wide database; callers reach it through getInstance and must
 * call initDatabase with a Context before any BaseDao query, since that call fills dbHelper and
 * database.
 */
package com.allario.pad.data;

import android.content.Context;

import app.database.sqlite.BaseDao;

public class DatabaseManager extends BaseDao {

    /**
     * The holder class loads on the first getInstance call, and the JVM's class initialisation
     * makes that one-time creation thread-safe.
     */
    private static class SingletonHolder {
        private static DatabaseManager INSTANCE = new DatabaseManager();
    }

    public static DatabaseManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DatabaseManager() {
        super();
    }

    public void initDatabase(Context context) {
        this.dbHelper = new XpcAppDatabaseHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
    }

    public Boolean deleteDatabase() {
        return this.dbHelper != null ? ((XpcAppDatabaseHelper) this.dbHelper).deleteDatabase() : false;
    }
}
