/*
 * Maps a reward (name, description, picture) to rows of a table named after the class through the
 * TableModel methods: getTableCreateSql defines the table, getContentValues turns an object into
 * column values, and mapRow turns a cursor row back into a new object. The static helpers pass a
 * new Rewards instance to DatabaseManager, which reads the table name and row mapping from it, and
 * they match rows by reward_name.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

/**
 * 学习 奖励内容
 */

public class Rewards implements Serializable, TableModel<Rewards> {
    /**
     * Also serves as the table name through getTableName, so renaming the class points it at a
     * different table.
     */
    private static final String TAG = Rewards.class.getSimpleName();

    private String reward_name;
    private String reward_desc;
    private String reward_pic;

    public Rewards() {
    }

    /**
     * Builds the clause from getTableKey, giving "  reward_name = ?  ", and binds the given
     * object's name, so the clause matches every row with that name.
     */
    public static void deteteTable(Rewards table) {
        DatabaseManager.getInstance().deleteRows(new Rewards().getTableName(), "  " + table.getTableKey() + " = ?  ", new String[]{table.getReward_name()});
    }

    public static Rewards findItemByIdDB(String id) {
        return DatabaseManager.getInstance().queryFirst(new Rewards(), "  reward_name =  ?  ", new String[]{id});
    }

    /**
     * Returns null rather than an empty list when no rows come back, so callers must check for
     * null.
     */
    public static List<Rewards> getAllTableToList() {
        List<Rewards> rewardsList = DatabaseManager.getInstance().queryWhere(new Rewards(), "  1=1 ", null);
        if (rewardsList.isEmpty()) return null;
        return rewardsList;
    }

    public static void insert(Rewards table) {
        DatabaseManager.getInstance().saveModel(table);
    }

    /**
     * Leaves _id out; only the three named columns are written, and mapRow does not read _id back
     * either.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("reward_name", reward_name);
        values.put("reward_desc", reward_desc);
        values.put("reward_pic", reward_pic);

        return values;
    }

    public String getReward_desc() {
        return reward_desc;
    }

    public String getReward_name() {
        return reward_name;
    }

    public String getReward_pic() {
        return reward_pic;
    }

    /**
     * IF NOT EXISTS leaves an already created table untouched, so a column added to this text does
     * not appear in an existing table.
     */
    @Override
    public String getTableCreateSql() {
        final String sql = "CREATE TABLE IF NOT EXISTS "
                + " " + getTableName()
                + " ( "
                + "_id" + " " + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                " reward_name TEXT, reward_desc TEXT, reward_pic TEXT"
                + ")";
        return sql;
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        return "reward_name";
    }

    /**
     * String concatenation turns a null name into the text "null".
     */
    @Override
    public String getTableKeyValue() {
        return "" + reward_name;
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    public void setReward_desc(String reward_desc) {
        this.reward_desc = reward_desc;
    }

    public void setReward_name(String reward_name) {
        this.reward_name = reward_name;
    }

    public void setReward_pic(String reward_pic) {
        this.reward_pic = reward_pic;
    }

    @Override
    public String toString() {
        return "Rewards{" +
                "reward_name='" + reward_name + '\'' +
                ", reward_desc='" + reward_desc + '\'' +
                ", reward_pic='" + reward_pic + '\'' +
                '}';
    }

    public Rewards(String reward_name, String reward_desc, String reward_pic) {
        this.reward_name = reward_name;
        this.reward_desc = reward_desc;
        this.reward_pic = reward_pic;
    }

    @Override
    public Rewards mapRow(Cursor cursor) {
        Rewards item = new Rewards();

        item.setReward_name(cursor.getString(cursor.getColumnIndex("reward_name")));
        item.setReward_desc(cursor.getString(cursor.getColumnIndex("reward_desc")));
        item.setReward_pic(cursor.getString(cursor.getColumnIndex("reward_pic")));

        return item;
    }
}
