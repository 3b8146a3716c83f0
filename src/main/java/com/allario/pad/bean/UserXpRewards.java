/*
 * Maps one XP reward record to and from a database row through the TableModel methods.
 * getContentValues writes the four fields, mapRow reads them back by column name, and
 * getTableCreateSql makes the table with an auto-increment _id column that the bean does not hold.
 * The table is named after the class, and start_time is the record's key.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;

import java.io.Serializable;

//用户经验奖励记录表
public class UserXpRewards implements Serializable, TableModel<UserXpRewards> {
    /**
     * This value is also the table name, taken from the class's simple name at run time.
     */
    private static final String TAG = UserXpRewards.class.getSimpleName();

    private long user_id;//用户ID
    private int xp;//获得xp数值
    private int rewards_id;//奖励ID
    private long start_time;//时间戳

    public UserXpRewards() {
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("user_id", user_id);
        values.put("xp", xp);
        values.put("rewards_id", rewards_id);
        values.put("start_time", start_time);
        return values;
    }

    @Override
    public String getTableCreateSql() {
        // IF NOT EXISTS lets this statement run again without error when the table already exists.
        // No index is made, since getTableIndexSql returns null.
        return "CREATE TABLE IF NOT EXISTS " + " " + getTableName() + " (" +
                " _id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "user_id INTEGER, " +
                "xp INTEGER, " +
                "rewards_id INTEGER, " +
                "start_time INTEGER" +
                ")";
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        return "start_time";
    }

    @Override
    public String getTableKeyValue() {
        // The key as text: a start_time of 1234 gives "1234". Records with equal start_time share
        // a key.
        return start_time + "";
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    @Override
    public UserXpRewards mapRow(Cursor cursor) {
        UserXpRewards model = new UserXpRewards();
        // Each of the four columns must be in the cursor's projection, because values are looked
        // up by name.
        model.user_id = cursor.getLong(cursor.getColumnIndex("user_id"));
        model.xp = cursor.getInt(cursor.getColumnIndex("xp"));
        model.rewards_id = cursor.getInt(cursor.getColumnIndex("rewards_id"));
        model.start_time = cursor.getLong(cursor.getColumnIndex("start_time"));
        return model;
    }
}
