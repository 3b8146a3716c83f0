/*
 * Stores timestamped event rows for the signed-in user in that user's own database file. Each
 * static helper opens a new UserDatabaseManager for the username from XpcApplication and runs one
 * query or write. The instance methods implement TableModel, so BaseDao can create the table, turn
 * a record into ContentValues and map a cursor row back. recordId is the key for lookup, update
 * and delete, and is separate from the autoincrement _id column.
 */
package com.allario.pad.data;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.XpcApplication;

import java.io.Serializable;
import java.util.List;

public class EventRecord implements Serializable, TableModel<EventRecord> {
    /**
     * Doubles as the table name through getTableName, so renaming the class also renames the table
     * that rows are read from.
     */
    private static final String TAG = EventRecord.class.getSimpleName();
    /**
     * Held in the isUploadSuccess column: a new record has 0, meaning still to be uploaded, and
     * markUploaded sets 1 in the stored row.
     */
    private int uploadSuccess;
    private String loginName;
    private String event;
    private long recordId;
    private long time;
    private int type;

    /**
     * Deletes by the given record's recordId; the fresh EventRecord only supplies the table name.
     */
    public static void deleteRecord(EventRecord table) {
        UserDatabaseManager db = new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername());
        EventRecord record = new EventRecord();
        String table_name = record.getTableName();

        db.deleteRows(table_name, "  " + table.getTableKey() + " = ?  ", new String[]{table.getRecordId() + ""});
    }

    public static EventRecord findByRecordId(String recordId) {
        UserDatabaseManager db = new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername());
        String record_sql = "  recordId =  ?  ";

        return db.queryFirst(new EventRecord(), record_sql, new String[]{recordId});
    }

    /**
     * Returns null rather than an empty list when the table has no rows, so callers must
     * null-check.
     */
    public static List<EventRecord> findAll() {
        UserDatabaseManager db = new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername());

        List<EventRecord> records = db.queryWhere(new EventRecord(), " 1=1 ", null);

        if (records.isEmpty()) {
            return null;
        }
        return records;
    }

    /**
     * Counts rows with start <= time <= end, both ends inclusive, by loading them and returning
     * the list size. eventType -1 selects types 13003 and 13004 together, and any other value
     * matches that type exactly. Example: countInRange(-1, 100, 200) queries "(time <= 200 and
     * time>=100) and (type=13003 or type=13004)".
     */
    public static int countInRange(int eventType, long start, long end) {
        String condition = "  (time <= " + end + "   and  time>=" + start + " ) ";
        if (eventType == -1) {
            condition += "   and  (type=" + 13003 + "  or  type= " + 13004 + ")  ";
        } else {
            condition += "   and  type=" + eventType;
        }
        UserDatabaseManager db = new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername());

        List<EventRecord> records = db.queryWhere(new EventRecord(), condition, null);

        if (records.isEmpty()) {
            return 0;
        }
        return records.size();
    }

    /**
     * Rows whose isUploadSuccess is 0, the ones still pending upload; returns null when there are
     * none.
     */
    public static List<EventRecord> findNotUploaded() {
        UserDatabaseManager db = new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername());
        String isUploadSuccess = "isUploadSuccess";

        List<EventRecord> records = db.queryWhere(new EventRecord(), "  " + isUploadSuccess + " = 0", null);
        if (records.isEmpty()) {
            return null;
        }
        return records;
    }

    public static void save(EventRecord table) {
        UserDatabaseManager db = new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername());
        db.saveModel(table);
    }

    /**
     * Sets only isUploadSuccess to 1 on every row sharing this recordId; the object's own
     * uploadSuccess field is left unchanged.
     */
    public static void markUploaded(EventRecord table) {

        ContentValues contentValues = new ContentValues();
        String isUploadSuccess = "isUploadSuccess";
        contentValues.put(isUploadSuccess, 1);

        UserDatabaseManager db = new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername());
        db.updateRows(table.getTableName(), contentValues, "  recordId =  ?  ", new String[]{table.getRecordId() + ""});
    }

    public String getEvent() {
        return this.event;
    }

    public int getUploadSuccess() {
        return this.uploadSuccess;
    }

    public String getLoginName() {
        return this.loginName;
    }


    @Override
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("loginName", loginName);
        contentValues.put("event", event);
        contentValues.put("recordId", recordId);
        contentValues.put("time", time);
        contentValues.put("type", type);
        contentValues.put("isUploadSuccess", uploadSuccess);
        return contentValues;
    }

    @Override
    public String getTableCreateSql() {
        // IF NOT EXISTS lets UserDatabaseHelper.onUpgrade rerun this statement without error; an
        // existing table keeps its current columns.
        String sql = "CREATE TABLE IF NOT EXISTS  " + getTableName() + " ( _id  INTEGER PRIMARY KEY AUTOINCREMENT, recordId INTEGER, loginName TEXT, enterTime INTEGER, exitTime INTEGER, time INTEGER, event TEXT, isUploadSuccess INTEGER, type INTEGER)";
        return sql;
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        return "recordId";
    }

    @Override
    public String getTableKeyValue() {
        return "" + recordId;
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    public long getRecordId() {
        return recordId;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    @Override
    public EventRecord mapRow(Cursor cursor) {
        EventRecord eventRecord = new EventRecord();
        eventRecord.setRecordId(cursor.getLong(cursor.getColumnIndex("recordId")));
        eventRecord.setLoginName(cursor.getString(cursor.getColumnIndex("loginName")));
        eventRecord.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        eventRecord.setEvent(cursor.getString(cursor.getColumnIndex("event")));
        eventRecord.setType(cursor.getInt(cursor.getColumnIndex("type")));
        eventRecord.setUploadSuccess(cursor.getInt(cursor.getColumnIndex("isUploadSuccess")));
        return eventRecord;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setUploadSuccess(int uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public EventRecord() {
    }

    /**
     * uploadSuccess stays 0, so a record built here counts as not uploaded once saved.
     */
    public EventRecord(String loginName, long recordId, int type, long time, String event) {
        this.loginName = loginName;
        this.recordId = recordId;
        this.time = time;
        this.event = event;
        this.type = type;
    }
}
