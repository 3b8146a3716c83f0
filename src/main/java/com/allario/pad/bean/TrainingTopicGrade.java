/*
 * Maps one grade entry for training topics to a row of a table named after the class.
 * getTableCreateSql, getContentValues and mapRow share the same four column names. Static helpers
 * send these objects through the DatabaseManager singleton. grade_name is the key used for
 * deletes, while lookups go by training_topic_grade_id.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

public class TrainingTopicGrade implements Serializable, TableModel<TrainingTopicGrade> {

    /**
     * The simple class name, "TrainingTopicGrade", which getTableName returns as the table name.
     */
    private static final String TAG= TrainingTopicGrade.class.getSimpleName();
    private int training_topic_grade_id;

    private int grade_num;

    private String grade_name;

    private String desc;

    public TrainingTopicGrade() {
    }

    public TrainingTopicGrade(final int training_topic_grade_id, final int grade_num, final String grade_name, final String desc) {
        this.training_topic_grade_id=training_topic_grade_id;
        this.grade_num=grade_num;
        this.grade_name=grade_name;
        this.desc=desc;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getGrade_name() {
        return this.grade_name;
    }

    public int getGrade_num() {
        return this.grade_num;
    }

    @Override
    public String getTableCreateSql() {
        StringBuffer sb=new StringBuffer();
        // None of these columns is declared unique, so several rows may share a grade_name or a
        // training_topic_grade_id; only the autoincrement _id tells rows apart.
        sb.append("CREATE TABLE IF NOT EXISTS  ").append(getTableName()).append(" ( _id  INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(" training_topic_grade_id INTEGER,");
        sb.append(" grade_num INTEGER,");
        sb.append(" grade_name TEXT,");
        sb.append(" desc TEXT)");

        return sb.toString();
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        return "grade_name";
    }

    @Override
    public String getTableKeyValue() {
        // String concatenation turns a null grade_name into the text "null" instead of failing.
        return ""+grade_name;
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    public int getTraining_topic_grade_id() {
        return this.training_topic_grade_id;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public void setGrade_name(final String grade_name) {
        this.grade_name = grade_name;
    }

    public void setGrade_num(final int grade_num) {
        this.grade_num = grade_num;
    }

    public void setTraining_topic_grade_id(final int training_topic_grade_id) {
        this.training_topic_grade_id = training_topic_grade_id;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("TrainingTopicGrade{");
        sb.append("training_topic_grade_id=").append(this.training_topic_grade_id);
        sb.append(", grade_num=").append(this.grade_num);
        sb.append(", grade_name='").append(this.grade_name).append('\'');
        sb.append(", desc='").append(this.desc).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public TrainingTopicGrade mapRow(Cursor cursor) {
        // Builds a new object from the current cursor row, reading by column name; this instance
        // serves only as a mapper and is not changed.
        TrainingTopicGrade  trainingTopicGrade=new TrainingTopicGrade();
        trainingTopicGrade.setTraining_topic_grade_id(cursor.getInt(cursor.getColumnIndex("training_topic_grade_id")));
        trainingTopicGrade.setGrade_num(cursor.getInt(cursor.getColumnIndex("grade_num")));
        trainingTopicGrade.setGrade_name(cursor.getString(cursor.getColumnIndex("grade_name")));
        trainingTopicGrade.setDesc(cursor.getString(cursor.getColumnIndex("desc")));

        return trainingTopicGrade;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues contentValues=new ContentValues();
        contentValues.put("training_topic_grade_id",training_topic_grade_id);
        contentValues.put("grade_num",grade_num);
        contentValues.put("grade_name",grade_name);
        contentValues.put("desc",desc);

        return contentValues;
    }

    public static void deteteTable(TrainingTopicGrade table) {
        // Deletes every row whose grade_name equals this object's grade_name. Since grade_name is
        // not unique, one call can remove several rows.
        DatabaseManager.getInstance().deleteRows(table.getTableName(), "  " + table.getTableKey() + " = ?  ", new String[]{table.getGrade_name()});
    }

    public static void insert(TrainingTopicGrade table) {
        DatabaseManager.getInstance().saveModel(table);
    }

    public static List<TrainingTopicGrade> getAllTableToList() {
        // Matches all rows through 1=1 and returns null instead of an empty list, so callers must
        // check for null before iterating.
        List<TrainingTopicGrade> list = DatabaseManager.getInstance().queryWhere(new TrainingTopicGrade(), " 1=1 ", null);
        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    public static TrainingTopicGrade findItemByIdDB(String training_topic_grade_id) {

        // Returns the first row whose training_topic_grade_id equals the given text. With no
        // unique constraint on that column, which of several matching rows comes first is left to
        // the query.
        return DatabaseManager.getInstance().queryFirst(new TrainingTopicGrade(), "  training_topic_grade_id =  ?  ", new String[]{training_topic_grade_id});
    }
}
