/*
 * Stores one record of a user's last training, made of a training id, a user id and a start time,
 * in a table named after the class. The static helpers go through DatabaseManager, which works
 * with getTableCreateSql, getContentValues and mapRow. Those three must agree on the column names
 * last_training_id, user_id and start_time. insert first looks up the same user and training id
 * pair and saves only when that lookup returns null, so a repeated pair is not stored again.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

/**
 * 上次练习信息
 * last_training_id 上次练习id
 * user_id	用户id
 * start_time	开始时间
 */
public class LastTrainInfo implements Serializable, TableModel<LastTrainInfo> {


    private static final String TAG = LastTrainInfo.class.getSimpleName();
    private long last_training_id;
    private long user_id;
    private long start_time;

    public static LastTrainInfo findItemByIdDB(long user_id, long last_id) {
        // Both ids are bound as decimal strings; for example, user 7 and training 42 bind "7" and
        // "42".
        return DatabaseManager.getInstance().queryFirst(new LastTrainInfo()," user_id =  ?  and  last_training_id =  ?  ", new String[]{user_id + "", last_id + ""});

    }


    public static List<LastTrainInfo> getAllTableToList() {

        // The always-true 1=1 clause selects every row, and an empty result is turned into null,
        // so callers must check for null rather than for an empty list.
        List<LastTrainInfo> ts = DatabaseManager.getInstance().queryWhere(new LastTrainInfo(),"  1=1 ",null);
        if (ts.isEmpty()) {
            return null;
        } else {
            return ts;
        }
    }


    public static void insert(LastTrainInfo userInfo) {
        if( userInfo != null && LastTrainInfo.findItemByIdDB(userInfo.getUser_id(),userInfo.getLast_training_id()) == null){
            DatabaseManager.getInstance().saveModel(userInfo);
        }

    }

    @Override
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("last_training_id",this.last_training_id);
        contentValues.put("user_id",this.user_id);
        contentValues.put("start_time",this.start_time);

        return contentValues;
    }

    public long getLast_training_id() {
        return last_training_id;
    }

    public long getStart_time() {
        return start_time;
    }

    @Override
    public String getTableCreateSql() {
        StringBuffer sb = new StringBuffer();
        // _id is an autoincrementing primary key that getContentValues never writes and mapRow
        // never reads, so rows are told apart only by the three data columns.
        sb.append("CREATE TABLE IF NOT EXISTS " + " " + getTableName() + " " + "(" + " _id  INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append("last_training_id INTEGER, ");
        sb.append("user_id INTEGER, ");
        sb.append("start_time INTEGER)");
        return sb.toString();
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        // start_time, not either id, is reported as the key column, and getTableKeyValue gives its
        // value as text; for example, 1500 becomes "1500".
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

    public long getUser_id() {
        return user_id;
    }

    public void setLast_training_id(long last_training_id) {
        this.last_training_id = last_training_id;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "LastTrainInfo{" +
                "last_training_id=" + last_training_id +
                ", user_id=" + user_id +
                ", start_time=" + start_time +
                '}';
    }

    @Override
    public LastTrainInfo mapRow(Cursor c) {
        LastTrainInfo item = new LastTrainInfo();
        item.setLast_training_id(c.getLong(c.getColumnIndex("last_training_id")));
        item.setUser_id(c.getLong(c.getColumnIndex("user_id")));
        item.setStart_time(c.getLong(c.getColumnIndex("start_time")));


        return item;

    }
}
