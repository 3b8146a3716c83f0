/*
 * Maps a training type (id, name, info) to rows of a table named after the class and adds an
 * isSelected flag that lives only in memory. getTableCreateSql, getContentValues and mapRow cover
 * the three stored columns, and the static helpers pass a new TrainType to DatabaseManager so it
 * can read the table name and map rows. Lookup goes by training_type_id, deletion by
 * training_type_name.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

/**
 * 训练类型
 */
public class TrainType implements Serializable, TableModel<TrainType> {
    /**
     * Returned by getTableName, so the table is named after the class and follows any rename.
     */
    private static final String TAG = TrainType.class.getSimpleName();

    private int training_type_id;
    private String training_type_name;
    private String training_type_info;

    /**
     * Not in the table, getContentValues or mapRow, so it is false on every loaded object and is
     * lost when an object is saved and read back.
     */
    private boolean isSelected;

    public TrainType() {
    }

    public static void deteteTable(TrainType table) {
        // The clause reads "  training_type_name = ?  " from getTableKey, and the bound value is
        // this object's name.
        DatabaseManager.getInstance().deleteRows(new TrainType().getTableName(), "  " + table.getTableKey() + " = ?  ", new String[]{table.getTraining_type_name()});
    }

    /**
     * Matches training_type_id, so pass the numeric id as a string, for example "3" for type 3.
     */
    public static TrainType findItemByIdDB(String id) {
        return DatabaseManager.getInstance().queryFirst(new TrainType(), "  training_type_id =  ?  ", new String[]{id});
    }

    /**
     * Turns an empty result into null, so callers must check for null before iterating.
     */
    public static List<TrainType> getAllTableToList() {
        List<TrainType> queryWhere = DatabaseManager.getInstance().queryWhere(new TrainType(), "  1=1 ", null);
        if (queryWhere.isEmpty()) return null;
        return queryWhere;
    }

    public static void insert(TrainType table) {
        DatabaseManager.getInstance().saveModel(table);
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("training_type_id", training_type_id);
        values.put("training_type_name", training_type_name);
        values.put("training_type_info", training_type_info);


        return values;
    }

    /**
     * IF NOT EXISTS leaves an existing table unchanged; a column added to this text does not reach
     * that table on its own.
     */
    @Override
    public String getTableCreateSql() {
        final String sql = "CREATE TABLE IF NOT EXISTS "
                + " " + getTableName()
                + " ( "
                + "_id" + " " + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                " training_type_id INTEGER, training_type_name TEXT, training_type_info TEXT"
                + ")";
        return sql;
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        return "training_type_name";
    }

    @Override
    public String getTableKeyValue() {
        return "" + training_type_name;
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    public int getTraining_type_id() {
        return training_type_id;
    }

    public String getTraining_type_info() {
        return training_type_info;
    }

    public String getTraining_type_name() {
        return training_type_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTraining_type_id(int training_type_id) {
        this.training_type_id = training_type_id;
    }

    public void setTraining_type_info(String training_type_info) {
        this.training_type_info = training_type_info;
    }

    public void setTraining_type_name(String training_type_name) {
        this.training_type_name = training_type_name;
    }

    /**
     * Includes isSelected, so two objects holding the same stored values can still log
     * differently.
     */
    @Override
    public String toString() {
        return "TrainType{" +
                "training_type_id=" + training_type_id +
                ", training_type_name='" + training_type_name + '\'' +
                ", training_type_info='" + training_type_info + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    public TrainType(int training_type_id, String training_type_name, String training_type_info) {
        this.training_type_id = training_type_id;
        this.training_type_name = training_type_name;
        this.training_type_info = training_type_info;
    }

    /**
     * Reads by column name, so the order of the setters and of the columns in the create text does
     * not matter, but each name must match the create text.
     */
    @Override
    public TrainType mapRow(Cursor cursor) {
        TrainType item = new TrainType();

        item.setTraining_type_id(cursor.getInt(cursor.getColumnIndex("training_type_id")));
        item.setTraining_type_info(cursor.getString(cursor.getColumnIndex("training_type_info")));
        item.setTraining_type_name(cursor.getString(cursor.getColumnIndex("training_type_name")));

        return item;
    }

}
