/*
 * Keeps named layout records with data and form_data text in a table whose primary key is the _id
 * supplied by the caller. getContentValues writes that _id explicitly, and mapRow reads the same
 * five columns back. The static helpers look up and delete by _id through the DatabaseManager
 * singleton.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

public class QuestionLayout implements Serializable, TableModel<QuestionLayout> {

    private static final String TAG = QuestionLayout.class.getSimpleName();

    private String name;
    private String data;
    private String form_data;
    private int _id;
    /**
     * Neither the schema nor getContentValues includes this field, so it is never stored and is 0
     * on every object returned by mapRow; the five-argument constructor also leaves it at 0.
     */
    private int form_item_num;
    private String desc;

    public QuestionLayout() {
    }

    public QuestionLayout(int _id, String name, String data, String form_data, String desc) {
        this._id = _id;
        this.name = name;
        this.data = data;
        this.form_data = form_data;
        this.desc = desc;
    }

    public int getForm_item_num() {
        return form_item_num;
    }

    public void setForm_item_num(int form_item_num) {
        this.form_item_num = form_item_num;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getForm_data() {
        return form_data;
    }

    public void setForm_data(String form_data) {
        this.form_data = form_data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("desc", desc);
        values.put("data", data);
        values.put("form_data", form_data);
        // Writes the id itself. Because _id is the INTEGER PRIMARY KEY, two layouts built with the
        // same id compete for one row, and the default 0 counts as a real key value.
        values.put("_id", _id);
        return values;
    }


    @Override
    public String getTableCreateSql() {
        // _id has no AUTOINCREMENT, so each row gets exactly the value that getContentValues puts.
        return "CREATE TABLE IF NOT EXISTS  " + getTableName()
                + " ( _id  INTEGER PRIMARY KEY, desc TEXT, name TEXT, data TEXT, form_data TEXT)";
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKeyValue() {
        return "" + _id;
    }

    @Override
    public String getTableKey() {
        return "_id";
    }

    @Override
    public QuestionLayout mapRow(Cursor c) {

        QuestionLayout infoBean = new QuestionLayout();
        infoBean.setName(c.getString(c.getColumnIndex("name")));
        infoBean.setDesc(c.getString(c.getColumnIndex("desc")));
        infoBean.setData(c.getString(c.getColumnIndex("data")));
        infoBean.setForm_data(c.getString(c.getColumnIndex("form_data")));
        infoBean.set_id(c.getInt(c.getColumnIndex("_id")));
        return infoBean;
    }


    /**
     * 获取所有表中的列表
     */
    public static List<QuestionLayout> getAllTableToList() {
        //这里通过解析返回列表
        List<QuestionLayout> mSignList = DatabaseManager.getInstance().queryWhere(new QuestionLayout(), " 1=1 ", null);
        // Null, not an empty list, signals an empty table.
        if (mSignList.isEmpty()) {
            return null;
        } else {
            return mSignList;
        }
    }

    public static void insert(QuestionLayout model) {
        DatabaseManager.getInstance().saveModel(model);
    }

    public static void deleteTable(QuestionLayout model) {
        // Deletes by the model's _id, converted to text for the bound argument.
        DatabaseManager.getInstance().deleteRows(new QuestionLayout().getTableName(), "  " + model.getTableKey() +
                " = ?  ", new String[]{"" + model.get_id()});
    }

    /**
     * The text argument is compared with the integer _id column, for example "5" for a layout
     * saved with id 5.
     */
    public static QuestionLayout findItemByCodeDB(String id) {
        return DatabaseManager.getInstance().queryFirst(new QuestionLayout(), "  _id =  ?  ", new String[]{id});
    }
}
