/*
 * Maps a named record with desc text and a temp_json_id number to a table whose _id column carries
 * no key constraint. The caller sets _id, getContentValues writes it, and lookups and deletes go
 * by it through the DatabaseManager singleton. getAllTableToList returns null when the table is
 * empty.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

public class QuestionTemp implements Serializable ,TableModel<QuestionTemp>{

    private static final String TAG = QuestionTemp.class.getSimpleName();

    /**
     * A long read back with getLong, so ids beyond int range survive a round trip.
     */
    private long _id;
    private String name;
    private String desc;
    private long temp_json_id;

    public QuestionTemp() {
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getTemp_json_id() {
        return temp_json_id;
    }

    public void setTemp_json_id(long temp_json_id) {
        this.temp_json_id = temp_json_id;
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", _id);
        values.put("name", name);
        values.put("desc", desc);
        values.put("temp_json_id",temp_json_id);
        return values;
    }


    @Override
    public String getTableCreateSql() {
        // _id is a plain INTEGER without PRIMARY KEY or UNIQUE, so the schema allows several rows
        // with the same _id. findItemByIdDB then returns only the first match, and deteteTable
        // removes all of them.
        return "CREATE TABLE IF NOT EXISTS  " + getTableName()
                + " ( _id  INTEGER , name TEXT, desc TEXT, temp_json_id INTEGER)";
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKeyValue() {
        return ""+_id;
    }

    @Override
    public String getTableKey() {
        return "_id";
    }

    @Override
    public QuestionTemp  mapRow(Cursor c) {
        QuestionTemp infoBean =new QuestionTemp ();
        infoBean.set_id(c.getLong(c.getColumnIndex("_id")));
        infoBean.setName(c.getString(c.getColumnIndex("name")));
        infoBean.setDesc(c.getString(c.getColumnIndex("desc")));
        infoBean.setTemp_json_id(c.getLong(c.getColumnIndex("temp_json_id")));
        return infoBean;
    }
    public static void insert(QuestionTemp model){
        DatabaseManager.getInstance().saveModel( model);
    }
    public static void deteteTable(QuestionTemp model){
        DatabaseManager.getInstance().deleteRows(new QuestionTemp().getTableName(), "  " + model.getTableKey() + " = ?  ",
                new String[]{""+model.get_id()});
    }

    /**
     * 获取所有表中的列表
     */
    public static List<QuestionTemp> getAllTableToList() {
        //这里通过解析返回列表
        List<QuestionTemp> mSignList = DatabaseManager.getInstance().queryWhere(new QuestionTemp(), "    1=1 ", null);
        // Null, not an empty list, signals an empty table.
        if (mSignList.isEmpty()){
            return null;
        }else{
            return mSignList;
        }
    }
    /**
     * The id arrives as text and is compared with the integer _id column.
     */
    public static QuestionTemp findItemByIdDB(String id){
        return DatabaseManager.getInstance().queryFirst(new QuestionTemp(), "  _id =  ?  ",
                new String[]{id});
    }
}
