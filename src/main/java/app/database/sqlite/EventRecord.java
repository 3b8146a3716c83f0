/*
 * Describes one stored event row: a login name, an event string, a record id used as the logical
 * key, a time, a type and an upload flag. It implements TableModel so BaseDao's helpers can take
 * its table name, schema, column values, key and row mapping from it. Static helpers run reads,
 * upserts, deletes and flag updates through EventDispatcher.getInstance(), passing a fresh
 * EventRecord only as a source of the table name and mapper.
 */
package app.database.sqlite;

import android.content.ContentValues;

import com.tencent.wcdb.Cursor;

import app.database.model.TableModel;

import java.io.Serializable;
import java.util.List;

public class EventRecord implements Serializable, TableModel<EventRecord>{


    public EventRecord() {
    }


    /**
     * The code argument is stored as recordId, the column used as the table key.
     */
    public EventRecord(String loginName, long code, int type, long time, String event) {
        this.loginName = loginName;
        this.recordId = code;
        this.time = time;
        this.event = event;
        this.type = type;
    }

    private String loginName;
    private long recordId;
    private String event;

    private int uploadSuccess;
    private long time;
    private int type;

    public static final int CODE_13000 = 13000;
    public static final int CODE_13001 = 13001;
    public static final int CODE_13002 = 13002;
    public static final int CODE_13013 = 13013;
    public static final int CODE_13003 = 13003;
    public static final int CODE_13004 = 13004;
    public static final int CODE_13005 = 13005;
    public static final int CODE_13006 = 13006;
    public static final int CODE_13007 = 13007;
    public static final int CODE_13008 = 13008;
    public static final int CODE_13009 = 13009;
    public static final int CODE_13010 = 13010;
    public static final int CODE_13011 = 13011;
    public static final int CODE_13012 = 13012;
    public static final int CODE_10000 = 10000;
    public static final int CODE_11000 = 11000;
    public static final int CODE_11001 = 11001;
    public static final int CODE_11002 = 11002;
    public static final int CODE_11003 = 11003;
    public static final int CODE_11004 = 11004;

    public static final int CODE_12000 = 12000;
    public static final int CODE_12001 = 12001;
    public static final int CODE_12002 = 12002;
    public static final int CODE_12003 = 12003;
    public static final int CODE_12004 = 12004;






    public String getEvent() {
        return event;
    }

    public int getUploadSuccess() {
        return uploadSuccess;
    }

    public String getLoginName() {
        return loginName;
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


    /**
     * Deletes every row whose recordId equals the record's; the number of deleted rows is
     * discarded.
     */
    public static void deleteRecord(EventRecord record) {
        EventDispatcher.getInstance().deleteRows(new EventRecord().getTableName(), "  " + record.getTableKey() + " = ?  ", new String[]{"" + record.getRecordId()});
    }

    public static EventRecord findByRecordId(String recordId) {
        // recordId is bound as a string; null is returned when no row matches.
        return EventDispatcher.getInstance().queryFirst(new EventRecord(), "  recordId =  ?  ", new String[]{ recordId});
    }

    /**
     * Returns null rather than an empty list when the table has no rows, so callers must check for
     * null.
     */
    public static List<EventRecord> queryAll() {
        List<EventRecord> records = EventDispatcher.getInstance().queryWhere(new EventRecord(), " 1=1 ", null);
        if(records.isEmpty()){
            return null;
        }
        return records;
    }

    /**
     * Counts events whose time lies in [enterTime, exitTime], both ends inclusive, by loading the
     * matching rows and taking the list size.
     */
    public static int countByTypeInRange(int type, long enterTime, long exitTime) {
        String sql ;
        if(type == -1){
            // A type of -1 matches types 13003 and 13004 (CODE_13003 and CODE_13004) instead of
            // one type.
            sql = "   and  (type=13003  or  type= 13004)" + "  ";
        }else {
            sql = "   and  type=" + type;
        }
        // For example, type 5 with enterTime 100 and exitTime 200 gives "(time <= 200 and
        // time>=100) and type=5"; the numbers are pasted into the SQL, not bound.
        List<EventRecord> records = EventDispatcher.getInstance().queryWhere(new EventRecord(),
                "  (" + "time <= " + exitTime + "   and  time>=" + enterTime + " ) " +  sql, null);
        if(records.isEmpty()){
            return 0;
        }
        return records.size();
    }

    public static List<EventRecord> queryNotUploaded() {
        // Selects rows whose upload flag is still 0 and returns null when none exist.
        List<EventRecord> records = EventDispatcher.getInstance().queryWhere(new EventRecord(), "  isUploadSuccess = 0", null);
        if(records.isEmpty()){
            return null;
        }
        return records;
    }

    public static void saveRecord(EventRecord record) {
        // Upserts by recordId through saveModel: a new recordId is inserted, and an existing one
        // has all its rows overwritten.
        EventDispatcher.getInstance().saveModel(record);
    }

    /**
     * Sets the upload flag to 1 on every row with this record's recordId without changing the
     * other columns.
     */
    public static void markUploaded(EventRecord record) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isUploadSuccess", 1);
        EventDispatcher.getInstance().updateRows(record.getTableName(), contentValues, "  recordId =  ?  ", new String[]{"" + record.getRecordId()});
    }



    @Override
    public ContentValues getContentValues() {
        // Leaves _id out so the AUTOINCREMENT key is assigned on insert; the uploadSuccess field
        // is stored in the isUploadSuccess column.
        ContentValues contentValues = new ContentValues();
        contentValues.put("loginName",loginName);
        contentValues.put("event",event);
        contentValues.put("recordId",recordId);
        contentValues.put("time",time);
        contentValues.put("type",type);
        contentValues.put("isUploadSuccess", uploadSuccess);
        return contentValues;
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableCreateSql() {
        // The schema also has enterTime and exitTime columns, which getContentValues and mapRow
        // neither write nor read.
        return "CREATE TABLE IF NOT EXISTS  " + getTableName() + " ( _id  INTEGER PRIMARY KEY AUTOINCREMENT, recordId INTEGER, loginName TEXT, enterTime INTEGER, exitTime INTEGER, time INTEGER, event TEXT, isUploadSuccess INTEGER, type INTEGER)";
    }

    @Override
    public String getTableKey() {
        return "recordId";
    }

    @Override
    public String getTableKeyValue() {
        // Key value as a string, because the update and exists helpers bind their arguments as
        // strings.
        return "" + recordId;
    }

    /**
     * The table name comes from the class's simple name, so renaming the class points it at a
     * different table.
     */
    private static final String TABLE_NAME = EventRecord.class.getSimpleName();

    @Override
    public String getTableName() {
        return TABLE_NAME;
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
    public EventRecord mapRow(Cursor cur) {
        EventRecord eventRecord = new EventRecord();
        eventRecord.setRecordId(cur.getLong(cur.getColumnIndex("recordId")));
        eventRecord.setLoginName(cur.getString(cur.getColumnIndex("loginName")));
        eventRecord.setTime(cur.getLong(cur.getColumnIndex("time")));
        eventRecord.setEvent(cur.getString(cur.getColumnIndex("event")));
        eventRecord.setType(cur.getInt(cur.getColumnIndex("type")));
        eventRecord.setUploadSuccess(cur.getInt(cur.getColumnIndex("isUploadSuccess")));

        return eventRecord;
    }
}
