/*
 * Maps a training course (id, name, info and curve data as text) to rows of a table named after
 * the class: getTableCreateSql defines the table, getContentValues writes the four columns and
 * mapRow reads them back into a new object. The static helpers hand a new TrainCourse to
 * DatabaseManager for the table name and row mapping. Lookup matches course_id, while deletion
 * matches course_name.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

/**
 * 学习 训练课程 内容
 */

public class TrainCourse implements Serializable, TableModel<TrainCourse> {
    private static final String TAG = TrainCourse.class.getSimpleName();

    private int course_id;
    private String course_name;
    private String course_info;
    private String course_curve_data;//曲线数据

    public TrainCourse() {
    }

    /**
     * The clause comes from getTableKey, so it reads "  course_name = ?  " and binds this object's
     * name, not its course_id.
     */
    public static void deteteTable(TrainCourse table) {
        DatabaseManager.getInstance().deleteRows(new TrainCourse().getTableName(), "  " + table.getTableKey() + " = ?  ", new String[]{table.getCourse_name()});
    }

    /**
     * Matches course_id, a different column from the table key; the id is bound as text, so course
     * 7 is passed as "7".
     */
    public static TrainCourse findItemByIdDB(String id) {
        return DatabaseManager.getInstance().queryFirst(new TrainCourse(), "  course_id =  ?  ", new String[]{id});
    }

    /**
     * Gives null, not an empty list, when no rows come back.
     */
    public static List<TrainCourse> getAllTableToList() {
        List<TrainCourse> queryWhere = DatabaseManager.getInstance().queryWhere(new TrainCourse(), "  1=1 ", null);
        if (queryWhere.isEmpty()) return null;
        return queryWhere;
    }

    public static void insert(TrainCourse table) {
        DatabaseManager.getInstance().saveModel(table);
    }

    /**
     * _id is not written here and mapRow does not read it, so the autoincrement id never reaches
     * the object.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("course_id", course_id);
        values.put("course_name", course_name);
        values.put("course_info", course_info);
        values.put("course_curve_data", course_curve_data);

        return values;
    }

    public String getCourse_curve_data() {
        return course_curve_data;
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getCourse_info() {
        return course_info;
    }

    public String getCourse_name() {
        return course_name;
    }

    /**
     * CREATE TABLE IF NOT EXISTS keeps an existing table as it is, so a column added here needs
     * its own change to reach that table.
     */
    @Override
    public String getTableCreateSql() {
        final String sql = "CREATE TABLE IF NOT EXISTS "
                + " " + getTableName()
                + " ( "
                + "_id" + " " + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                " course_id INTEGER, course_name TEXT, course_info TEXT, course_curve_data TEXT"
                + ")";
        return sql;
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        return "course_name";
    }

    /**
     * A null course_name becomes the text "null" through concatenation.
     */
    @Override
    public String getTableKeyValue() {
        return "" + course_name;
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    public void setCourse_curve_data(String course_curve_data) {
        this.course_curve_data = course_curve_data;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setCourse_info(String course_info) {
        this.course_info = course_info;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public TrainCourse(int course_id, String course_name, String course_info, String course_curve_data) {

        this.course_id = course_id;
        this.course_name = course_name;
        this.course_info = course_info;
        this.course_curve_data = course_curve_data;
    }

    @Override
    public TrainCourse mapRow(Cursor cursor) {
        TrainCourse item = new TrainCourse();

        item.setCourse_id(cursor.getInt(cursor.getColumnIndex("course_id")));
        item.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
        item.setCourse_info(cursor.getString(cursor.getColumnIndex("course_info")));
        item.setCourse_curve_data(cursor.getString(cursor.getColumnIndex("course_curve_data")));

        return item;
    }
}
