/*
 * Opens one user's database file under the given name through the imported SQLiteOpenHelper and
 * creates the AnswerQuestionBeforeRecord and EventRecord tables for it. deleteDatabase removes
 * that file by the path Context resolves for the name.
 */
package com.allario.pad.data;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;
import com.allario.pad.BuildInfo;
import com.allario.pad.bean.AnswerQuestionBeforeRecord;

public class UserDatabaseHelper extends SQLiteOpenHelper {

    private Context context;

    private String databaseName;

    public UserDatabaseHelper(Context context, String dbName) {
        // The schema version is BuildInfo.TARGET_VERSION; raising it makes the helper call
        // onUpgrade on an existing file.
        super(context, dbName, null, BuildInfo.TARGET_VERSION, null);
        this.context = context;
        this.databaseName = dbName;
    }

    public boolean deleteDatabase() {
        return SQLiteDatabase.deleteDatabase(context.getDatabasePath(this.databaseName));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(new AnswerQuestionBeforeRecord().getTableCreateSql());
        db.execSQL(new EventRecord().getTableCreateSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(new AnswerQuestionBeforeRecord().getTableCreateSql());
        db.execSQL(new EventRecord().getTableCreateSql());
    }
}
