/*
 * Stores a user's training plan, with its type, target value and start timestamp, in a local table
 * through DatabaseManager. The static helpers build WHERE clauses around start_time and delegate
 * to DatabaseManager. getContentValues, mapRow and getTableCreateSql must list the same four
 * columns so that writes, reads and table creation agree. Each row gets a database _id, but
 * lookups and deletes key on start_time.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

/**
 * 用户设置好的训练计划
 */
public class UserTrainingPlan implements Serializable, TableModel<UserTrainingPlan> {
    /**
     * Returned by getTableName, so the class's simple name is the table name.
     */
    private static final String TAG = UserTrainingPlan.class.getSimpleName();


    private int user_id;//用户ID

    private int plan_type;//训练计划类型
    private int target_xp;//用户设置目标数值
    private long start_time;//时间戳


    /**
     * Removes all rows whose start_time equals the model's, so plans saved with the same timestamp
     * are deleted together.
     */
    public static void deteteTable(UserTrainingPlan model) {
        String where = "" + "  " + model.getTableKey() + " = ?  " + "";
        DatabaseManager.getInstance().deleteRows(new UserTrainingPlan().getTableName(), where,
                new String[]{model.getStart_time() + ""});
    }

    /**
     * Matches the string id against start_time. For example, "5000" selects the first plan stored
     * with start_time 5000.
     */
    public static UserTrainingPlan findItemByIdDB(String id) {
        String where = "" + "  " + "start_time" + " =  ?  " + "";
        return DatabaseManager.getInstance().queryFirst(new UserTrainingPlan(), where, new String[]{id});
    }


    /**
     * "1=1" selects every row. The method returns null rather than an empty list when the table
     * holds no rows.
     */
    public static List<UserTrainingPlan> getAllTableToList() {
        String where = "" + "  " + "1=1" + " ";
        List<UserTrainingPlan> questionInfoList = DatabaseManager.getInstance().queryWhere(new UserTrainingPlan(), where, null);
        if (questionInfoList.isEmpty()) return null;
        return questionInfoList;
    }

    public static void insert(UserTrainingPlan model) {
        DatabaseManager.getInstance().saveModel(model);
    }

    @Override
    public ContentValues getContentValues() {
        // Omits _id so the database assigns it on insert.
        ContentValues values = new ContentValues();
        values.put("user_id", user_id);
        values.put("plan_type", plan_type);
        values.put("target_xp", target_xp);
        values.put("start_time", start_time);
        return values;
    }

    public int getPlan_type() {
        return plan_type;
    }

    public long getStart_time() {
        return start_time;
    }

    @Override
    public String getTableCreateSql() {
        // Because of IF NOT EXISTS, changing this schema does not alter a table already created on
        // the device.
        return "CREATE TABLE IF NOT EXISTS " + " " + getTableName() + " (" +
                " _id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "user_id INTEGER, " +
                "plan_type INTEGER, " +
                "target_xp INTEGER, " +
                "start_time INTEGER" +
                ")";
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        // start_time acts as the row key, so these helpers cannot tell apart two plans saved with
        // the same timestamp.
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

    public int getTarget_xp() {
        return target_xp;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setPlan_type(int plan_type) {
        this.plan_type = plan_type;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTarget_xp(int target_xp) {
        this.target_xp = target_xp;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "UserTrainingPlan{" +
                "user_id=" + user_id +
                "plan_type=" + plan_type +
                ", target_xp=" + target_xp +
                ", start_time=" + start_time +
                '}';
    }

    @Override
    public UserTrainingPlan mapRow(Cursor cursor) {
        // The column names must match those written by getContentValues. _id is not mapped.
        UserTrainingPlan model = new UserTrainingPlan();
        model.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
        model.setPlan_type(cursor.getInt(cursor.getColumnIndex("plan_type")));
        model.setTarget_xp(cursor.getInt(cursor.getColumnIndex("target_xp")));
        model.setStart_time(cursor.getLong(cursor.getColumnIndex("start_time")));

        return model;
    }

    public UserTrainingPlan() {
    }

    /**
     * Sets every column value. The no-argument constructor leaves all of them at zero and is what
     * the static helpers use as a row mapper and as the source of the table name.
     */
    public UserTrainingPlan(int user_id, int plan_type, int target_xp, long start_time) {
        this.user_id = user_id;
        this.plan_type = plan_type;
        this.target_xp = target_xp;
        this.start_time = start_time;
    }
}
