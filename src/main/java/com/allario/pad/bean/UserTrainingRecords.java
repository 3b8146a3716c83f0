/*
 * Keeps per-round training results for a user in a local table through DatabaseManager: training
 * ID, status string, XP, time spent, reward ID, and start and update timestamps. The static
 * helpers query, insert and delete by building WHERE clauses. start_time is the key for deletes
 * and for findItemByIdDB, while findItemByUserIdDB looks rows up by user. getContentValues, mapRow
 * and getTableCreateSql share one column list, which must stay in step whenever a field is added.
 * Nothing limits a user to one row, so several rounds for the same user can exist, each with its
 * own start_time.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

//用户训练记录表
public class UserTrainingRecords implements Serializable, TableModel<UserTrainingRecords> {
    /**
     * Used as the table name, so the class name decides where these records are stored.
     */
    private static final String TAG = UserTrainingRecords.class.getSimpleName();

    private int user_id;//用户ID
    private int training_id;//本轮训的表ID
    /**
     * Stored in a TEXT column, so the value is kept as whatever string the caller sets, including
     * null.
     */
    private String is_golden;//状态
    private long start_time;//时间戳
    private long update_time;//更新时间戳
    /**
     * Kept as a string and written to a TEXT column rather than to an integer one.
     */
    private String xp;//本轮训练获得xp数值
    private long spent_time;//本轮训练所用时间
    private int rewards_id;//本轮训练的奖励ID

    /**
     * Deletes all rows whose start_time equals the model's, so two rounds saved with the same
     * timestamp are removed together.
     */
    public static void deteteTable(UserTrainingRecords model) {
        String where = "" + "  " + model.getTableKey() + " = ?  " + "";
        DatabaseManager.getInstance().deleteRows(new UserTrainingRecords().getTableName(), where,
                new String[]{model.getStart_time() + ""});
    }

    /**
     * The id string is compared with start_time, not with _id.
     */
    public static UserTrainingRecords findItemByIdDB(String id) {
        String where = "" + "  " + "start_time" + " =  ?  ";
        return DatabaseManager.getInstance().queryFirst(new UserTrainingRecords(), where, new String[]{id});
    }
    /**
     * Converts the long ID to its decimal string for the bound argument; for example, 42 becomes
     * "42". When a user has several rounds, only the first row that queryFirst yields is returned,
     * and no ORDER BY decides which row that is.
     */
    public static UserTrainingRecords findItemByUserIdDB(long id) {
        String where = "" + "  " + "user_id" + " =  ?  ";
        return DatabaseManager.getInstance().queryFirst(new UserTrainingRecords(), where, new String[]{id+""});
    }


    /**
     * "1=1" selects every row. An empty table yields null rather than an empty list.
     */
    public static List<UserTrainingRecords> getAllTableToList() {
        String where = "" + "  " + "1=1" + " ";
        List<UserTrainingRecords> questionInfoList = DatabaseManager.getInstance().queryWhere(new UserTrainingRecords(), where, null);
        if (questionInfoList.isEmpty()) return null;
        return questionInfoList;
    }

    public static void insert(UserTrainingRecords model) {
        DatabaseManager.getInstance().saveModel(model);
    }


    @Override
    public ContentValues getContentValues() {
        // Writes all eight fields and omits _id, so the database numbers the row.
        ContentValues values = new ContentValues();
        values.put("user_id", user_id);
        values.put("training_id", training_id);
        values.put("is_golden", is_golden);
        values.put("start_time", start_time);
        values.put("update_time", update_time);
        values.put("xp", xp);
        values.put("spent_time", spent_time);
        values.put("rewards_id", rewards_id);
        return values;

    }

    public String getIs_golden() {
        return is_golden;
    }

    public int getRewards_id() {
        return rewards_id;
    }

    public long getSpent_time() {
        return spent_time;
    }

    public long getStart_time() {
        return start_time;
    }

    @Override
    public String getTableCreateSql() {
        // IF NOT EXISTS leaves an existing table unchanged, so schema edits made here do not reach
        // tables that were already created.
        return "CREATE TABLE IF NOT EXISTS " + " " + getTableName() + " (" +
                " _id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "user_id INTEGER, " +
                "training_id INTEGER, " +
                "is_golden TEXT, " +
                "start_time INTEGER, " +
                "update_time INTEGER, " +
                "xp TEXT, " +
                "spent_time INTEGER, " +
                "rewards_id INTEGER" +
                ")";

    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        // start_time, not _id, identifies a row for the delete and lookup helpers.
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

    public int getTraining_id() {
        return training_id;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getXp() {
        return xp;
    }

    public void setIs_golden(String is_golden) {
        this.is_golden = is_golden;
    }

    public void setRewards_id(int rewards_id) {
        this.rewards_id = rewards_id;
    }

    public void setSpent_time(long spent_time) {
        this.spent_time = spent_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTraining_id(int training_id) {
        this.training_id = training_id;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setXp(String xp) {
        this.xp = xp;
    }

    @Override
    public String toString() {
        return "UserTrainingRecord{" +
                "user_id=" + user_id +
                ", training_id=" + training_id +
                ", is_golden='" + is_golden + '\'' +
                ", start_time=" + start_time +
                ", update_time=" + update_time +
                ", xp='" + xp + '\'' +
                ", spent_time=" + spent_time +
                ", rewards_id=" + rewards_id +
                '}';
    }

    @Override
    public UserTrainingRecords mapRow(Cursor cursor) {
        // Reads every stored column by name except _id. update_time and spent_time are read as
        // longs to match their setters.
        UserTrainingRecords model = new UserTrainingRecords();
        model.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
        model.setTraining_id(cursor.getInt(cursor.getColumnIndex("training_id")));
        model.setIs_golden(cursor.getString(cursor.getColumnIndex("is_golden")));
        model.setStart_time(cursor.getLong(cursor.getColumnIndex("start_time")));
        model.setUpdate_time(cursor.getLong(cursor.getColumnIndex("update_time")));
        model.setXp(cursor.getString(cursor.getColumnIndex("xp")));
        model.setSpent_time(cursor.getLong(cursor.getColumnIndex("spent_time")));
        model.setRewards_id(cursor.getInt(cursor.getColumnIndex("rewards_id")));

        return model;
    }

    public UserTrainingRecords() {
    }

    /**
     * Sets all eight fields, which gives a model ready for insert.
     */
    public UserTrainingRecords(int user_id, int training_id, String is_golden, long start_time, long update_time, String xp, long spent_time, int rewards_id) {
        this.user_id = user_id;
        this.training_id = training_id;
        this.is_golden = is_golden;
        this.start_time = start_time;
        this.update_time = update_time;
        this.xp = xp;
        this.spent_time = spent_time;
        this.rewards_id = rewards_id;
    }
}
