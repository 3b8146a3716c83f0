/*
 * Gives access to one account's own database: each instance opens, or on first use creates, a file
 * named from the account and keeps a writable handle in BaseDao's fields.
 */
package com.allario.pad.data;

import android.content.Context;

import app.database.sqlite.BaseDao;

public class UserDatabaseManager extends BaseDao {

    public UserDatabaseManager(Context context, String userAccount) {
        super();
        // Example: account "u1" opens XPCu1.db.
        this.dbHelper = new UserDatabaseHelper(context, "XPC" + userAccount + ".db");
        this.database = this.dbHelper.getWritableDatabase();
    }

    // Deletes this user's database file
    public Boolean deleteDatabase() {
        return this.dbHelper != null ? ((UserDatabaseHelper) this.dbHelper).deleteDatabase() : false;
    }

    /**
     * Leaves dbHelper unset, so deleteDatabase on such an instance returns false.
     */
    protected UserDatabaseManager() {
    }

}
