/*
 * Persists one record type to a local table through DatabaseManager. Each record pairs a user and
 * a prior training ID with a start timestamp and a topic position (index, topic code and unit
 * code). The static helpers build WHERE clauses and hand them to DatabaseManager. The instance
 * methods getContentValues, mapRow and getTableCreateSql describe the same columns for writing,
 * reading and creating the table. start_time is the key for deletes and lookups, so it should be
 * set before insert, while _id is left to the database.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

/**
 *用户完成课程记录表
 */
public class UserTrainingLastRecord implements Serializable,TableModel<UserTrainingLastRecord> {
    /**
     * Doubles as the table name through getTableName, so renaming the class changes which table is
     * read and written.
     */
    private static final String TAG = UserTrainingLastRecord.class.getSimpleName();

    private int last_training_id;//上一轮训的表ID

    private int user_id;//用户ID

    private long start_time;//时间戳
    private int topicIndex;
    private String topicCode;
    private String unitCode;
    /**
     * Deletes every row whose start_time equals the model's. For example, start_time 5000 gives
     * the clause "start_time = ?" with the argument "5000". A fresh instance supplies the table
     * name, which is the same for every instance. Rows that share a timestamp are removed
     * together.
     */
    public static void deteteTable(UserTrainingLastRecord model) {
        String where = "" + "  " +model.getTableKey() +" = ?  " + "";
        DatabaseManager.getInstance().deleteRows(new UserTrainingLastRecord().getTableName(), where,
                new String[]{model.getStart_time() + ""});
    }

    /**
     * The id argument is matched against start_time, not the _id column, so callers pass the
     * timestamp as a string.
     */
    public static UserTrainingLastRecord findItemByIdDB(String id) {
        String where = "" + "  " + "start_time" + " =  ?  " + "";
        return DatabaseManager.getInstance().queryFirst(new UserTrainingLastRecord(), where, new String[]{id});
    }


    /**
     * "1=1" matches every row. An empty result is turned into null, so callers must check for null
     * rather than for an empty list.
     */
    public static List<UserTrainingLastRecord> getAllTableToList() {
        String where = "" + "  " + "1=1" + " ";
        List<UserTrainingLastRecord> questionInfoList = DatabaseManager.getInstance().queryWhere(new UserTrainingLastRecord(), where, null);
        if (questionInfoList.isEmpty()) return null;
        return questionInfoList;
    }

    public static void insert(UserTrainingLastRecord model) {
        DatabaseManager.getInstance().saveModel(model);
    }

    @Override
    public ContentValues getContentValues() {
        // _id is not put, which leaves the autoincrement column to the database. The keys here
        // must match the column names in getTableCreateSql and mapRow.
        ContentValues values = new ContentValues();
        values.put("last_training_id", last_training_id);
        values.put("user_id", user_id);
        values.put("start_time", start_time);
        values.put("topicIndex", topicIndex);
        values.put("topicCode", topicCode);
        values.put("unitCode", unitCode);
        return values;
    }

    public int getLast_training_id() {
        return last_training_id;
    }

    public long getStart_time() {
        return start_time;
    }

    @Override
    public String getTableCreateSql() {
        // IF NOT EXISTS makes this a no-op once the table exists, so a column added here will not
        // appear in a table that was already created.
        return "CREATE TABLE IF NOT EXISTS " + " " + getTableName() + " (" +
                " _id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "last_training_id INTEGER, " +
                "user_id INTEGER, " +
                "topicIndex INTEGER, " +
                "topicCode TEXT, " +
                "unitCode TEXT, " +
                "start_time INTEGER" +
                ")";
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        // Deletes and lookups use start_time rather than _id, so this value is the effective
        // identity of a row.
        return "start_time";
    }

    @Override
    public String getTableKeyValue() {
        return start_time + "";
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public int getTopicIndex() {
        return topicIndex;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setLast_training_id(int last_training_id) {
        this.last_training_id = last_training_id;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public void setTopicIndex(int topicIndex) {
        this.topicIndex = topicIndex;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "UserTrainingLastRecord{" +
                "last_training_id=" + last_training_id +
                ", user_id=" + user_id +
                ", start_time=" + start_time +
                ", topicIndex=" + topicIndex +
                ", topicCode='" + topicCode + '\'' +
                ", unitCode='" + unitCode + '\'' +
                '}';
    }

    @Override
    public UserTrainingLastRecord mapRow(Cursor cursor) {
        // Reads each column by name. _id is not read back, so a mapped model carries no database
        // row ID.
        UserTrainingLastRecord model = new UserTrainingLastRecord();
        model.setLast_training_id(cursor.getInt(cursor.getColumnIndex("last_training_id")));
        model.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
        model.setStart_time(cursor.getLong(cursor.getColumnIndex("start_time")));
        model.setTopicIndex(cursor.getInt(cursor.getColumnIndex("topicIndex")));
        model.setTopicCode(cursor.getString(cursor.getColumnIndex("topicCode")));
        model.setUnitCode(cursor.getString(cursor.getColumnIndex("unitCode")));

        return model;
    }

    public UserTrainingLastRecord() {
    }

    /**
     * The topic fields stay at their defaults: null codes and index 0.
     */
    public UserTrainingLastRecord(int last_training_id, int user_id, long start_time) {
        this.last_training_id = last_training_id;
        this.user_id = user_id;
        this.start_time = start_time;
    }
}
