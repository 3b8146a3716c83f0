/*
 * Records one training session (course, topic, grade, level, unit, XP, question list text, reward
 * text and time) as rows of a table named after the class. getTableCreateSql defines nine columns
 * plus an autoincrement _id, getContentValues writes those nine, and mapRow reads them back with
 * matching int, long or string getters. The static helpers pass a new Training to DatabaseManager
 * and use time as the row key for both lookup and deletion.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

/**
 * 学习 开始训练 内容
 */

public class Training implements Serializable, TableModel<Training> {
    /**
     * Becomes the table name through getTableName, so renaming the class changes which table is
     * used.
     */
    private static final String TAG = Training.class.getSimpleName();

    private int course_id;//训练课程编号
    private int topic_id;//话题ID
    private int grade;//等级
    private int level;//关卡难度
    private String unit;//单元编号
    private int xp;//XP 总分
    /**
     * Stored as plain text; nothing here parses it into questions.
     */
    private String que_list;//试题列表
    private String reward;//奖品
    /**
     * The only key: deteteTable and findItemByIdDB both match on it, so two sessions with the same
     * time share one key.
     */
    private long time;//训练时间

    public Training() {
    }

    public static void deteteTable(Training table) {
        // Turns the long time into decimal text for the bound argument, so time 42 is passed as
        // "42"; the clause from getTableKey reads "  time = ?  ".
        DatabaseManager.getInstance().deleteRows(new Training().getTableName(), "  " + table.getTableKey() + " = ?  ", new String[]{table.getTime() + ""});
    }

    public static Training findItemByIdDB(String id) {
        return DatabaseManager.getInstance().queryFirst(new Training(), "  time =  ?  ", new String[]{id});
    }

    /**
     * Returns null when there are no rows, not an empty list.
     */
    public static List<Training> getAllTableToList() {
        List<Training> queryWhere = DatabaseManager.getInstance().queryWhere(new Training(), "  1=1 ", null);
        if (queryWhere.isEmpty()) return null;
        return queryWhere;
    }

    public static void insert(Training table) {
        DatabaseManager.getInstance().saveModel(table);
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("course_id", course_id);
        values.put("topic_id", topic_id);
        values.put("grade", grade);
        values.put("level", level);
        values.put("unit", unit);
        values.put("xp", xp);
        values.put("que_list", que_list);
        values.put("reward", reward);
        // The long is boxed and stored whole, so the full value reaches the INTEGER column.
        values.put("time", time);

        return values;
    }

    public int getCourse_id() {
        return course_id;
    }

    public int getGrade() {
        return grade;
    }

    public int getLevel() {
        return level;
    }

    public String getQue_list() {
        return que_list;
    }

    public String getReward() {
        return reward;
    }

    /**
     * IF NOT EXISTS leaves a table that is already present unchanged, so a column added here needs
     * its own change to reach that table.
     */
    @Override
    public String getTableCreateSql() {
        final String sql = "CREATE TABLE IF NOT EXISTS "
                + " " + getTableName()
                + " ( "
                + "_id" + " " + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                " course_id INTEGER, topic_id INTEGER, grade INTEGER, level INTEGER, unit TEXT, xp INTEGER, que_list TEXT, reward TEXT, time INTEGER"
                + ")";
        return sql;
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        return "time";
    }

    /**
     * Decimal text of time, in the same form deteteTable binds.
     */
    @Override
    public String getTableKeyValue() {
        return "" + time;
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    public long getTime() {
        return time;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getUnit() {
        return unit;
    }

    public int getXp() {
        return xp;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setQue_list(String que_list) {
        this.que_list = que_list;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setXp(int xp) {
        this.xp = xp;
    }

    @Override
    public String toString() {
        return "Training{" +
                "course_id=" + course_id +
                ", topic_id=" + topic_id +
                ", grade=" + grade +
                ", level=" + level +
                ", unit='" + unit + '\'' +
                ", xp=" + xp +
                ", que_list='" + que_list + '\'' +
                ", reward='" + reward + '\'' +
                ", time=" + time +
                '}';
    }

    public Training(int course_id, int topic_id, int grade, int level, String unit, int xp, String que_list, String reward, long time) {

        this.course_id = course_id;
        this.topic_id = topic_id;
        this.grade = grade;
        this.level = level;
        this.unit = unit;
        this.xp = xp;
        this.que_list = que_list;
        this.reward = reward;
        this.time = time;
    }

    /**
     * Every column is looked up by name, so each name must match the create text; time is read
     * with getLong so values beyond the int range come back whole.
     */
    @Override
    public Training mapRow(Cursor cursor) {
        Training item = new Training();
        item.setCourse_id(cursor.getInt(cursor.getColumnIndex("course_id")));
        item.setTopic_id(cursor.getInt(cursor.getColumnIndex("topic_id")));
        item.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
        item.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
        item.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
        item.setXp(cursor.getInt(cursor.getColumnIndex("xp")));
        item.setQue_list(cursor.getString(cursor.getColumnIndex("que_list")));
        item.setReward(cursor.getString(cursor.getColumnIndex("reward")));
        item.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        return item;
    }
}
