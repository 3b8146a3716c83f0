package app.database.sqlite;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import app.download.db.DownloadInfo;

/**
 * The app-wide event store: its own database with the EventRecord and DownloadInfo tables.
 * init must run (EryicheApplication.onCreate) before any other call.
 */
public class EventDispatcher extends BaseDao {

    private static final String DB_NAME = "EventRecord.db";
    private static final int DB_VERSION = 1;

    private static class SingletonHolder {
        private static final EventDispatcher INSTANCE = new EventDispatcher();
    }

    public static EventDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private EventDispatcher() {
        super();
    }

    public void init(Context context) {
        this.dbHelper = new Helper(context);
        this.database = this.dbHelper.getWritableDatabase();
    }

    /**
     * Stores one event as a new row, so two events of the same millisecond (the recordId) both
     * stay.
     */
    public long dispatch(EventRecord record) {
        return insertModel(record);
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION, null);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(new EventRecord().getTableCreateSql());
            db.execSQL(new DownloadInfo().getTableCreateSql());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }
}
