/*
 * Stores question-type records, each holding type_code, name, input and desc text plus a parent id
 * in up_level_id, in a table named after the class. The row also carries an _id, but the
 * TableModel key and the static delete and lookup helpers all use type_code. The schema puts no
 * constraint on either column, so uniqueness depends on the data written. getAllTableToList
 * returns null for an empty table.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

public class QuestionType implements Serializable, TableModel<QuestionType> {

    private static final String TAG = QuestionType.class.getSimpleName();

    private String type_code;
    private int up_level_id;//父类ID
    private String name;
    private String input;
    private String desc;
    /**
     * Written and read back, but used neither as the table key nor as a lookup field in this
     * class.
     */
    private long _id;

    public QuestionType() {
    }

    public QuestionType(long _id, String type_code, int up_level_id, String name, String input, String desc) {
        this._id = _id;
        this.type_code = type_code;
        this.name = name;
        this.up_level_id = up_level_id;
        this.input = input;
        this.desc = desc;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public int getUp_level_id() {
        return up_level_id;
    }

    public void setUp_level_id(int up_level_id) {
        this.up_level_id = up_level_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", _id);
        values.put("type_code", type_code);
        values.put("name", name);
        values.put("desc", desc);
        values.put("up_level_id", up_level_id);
        values.put("input", input);
        return values;
    }


    @Override
    public String getTableCreateSql() {
        // No column has PRIMARY KEY, UNIQUE or AUTOINCREMENT, so _id holds exactly the value that
        // getContentValues puts, which is 0 if never set.
        return "CREATE TABLE IF NOT EXISTS  " + getTableName()
                + " ( _id  INTEGER , type_code TEXT, name TEXT, up_level_id INTEGER, input TEXT, desc TEXT)";
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKeyValue() {
        // Concatenation turns a null type_code into the text "null" instead of throwing.
        return "" + type_code;
    }

    @Override
    public String getTableKey() {
        return "type_code";
    }

    @Override
    public QuestionType mapRow(Cursor c) {
        QuestionType infoBean = new QuestionType();
        infoBean.set_id(c.getLong(c.getColumnIndex("_id")));
        infoBean.setType_code(c.getString(c.getColumnIndex("type_code")));
        infoBean.setName(c.getString(c.getColumnIndex("name")));
        infoBean.setDesc(c.getString(c.getColumnIndex("desc")));
        infoBean.setUp_level_id(c.getInt(c.getColumnIndex("up_level_id")));
        infoBean.setInput(c.getString(c.getColumnIndex("input")));
        return infoBean;
    }


    /**
     * 获取所有表中的列表
     */
    public static List<QuestionType> getAllTableToList() {
        //这里通过解析返回列表
        List<QuestionType> mSignList = DatabaseManager.getInstance().queryWhere(new QuestionType(), " 1=1 ", null);
        // Null, not an empty list, signals an empty table.
        if (mSignList.isEmpty()) {
            return null;
        } else {
            return mSignList;
        }
    }

    public static void insert(QuestionType model) {
        DatabaseManager.getInstance().saveModel(model);
    }

    public static void deleteTable(QuestionType model) {
        // Deletes every row whose type_code equals the model's; with no unique constraint, that
        // can be more than one row.
        DatabaseManager.getInstance().deleteRows(new QuestionType().getTableName(), "  " + model.getTableKey() +
                " = ?  ", new String[]{model.getType_code()});
    }

    /**
     * Returns the row that queryFirst picks among those with the given type_code; duplicates
     * beyond it are not reported.
     */
    public static QuestionType findItemByCodeDB(String code) {
        return DatabaseManager.getInstance().queryFirst(new QuestionType(), "  type_code =  ?  ", new String[]{code});
    }
}
