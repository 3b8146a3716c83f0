/*
 * Maps achievement rows to and from a table in the shared DatabaseManager database, using the
 * TableModel callbacks that manager relies on. Each Achievement is a plain value object.
 * getTableCreateSql, getContentValues and mapRow must agree on column names. Static helpers look
 * rows up by id, insert, delete by name and list every row. The name is used as the table key, and
 * the class's simple name is used as the table name.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

//成就表
public class Achievement implements Serializable, TableModel<Achievement> {
    /**
     * Also serves as the table name, so the table name follows the class's simple name.
     */
    private static final String TAG = Achievement.class.getSimpleName();

    private int achievement_id;
    private String achievement_name;
    private String achievement_info;
    private int achievement_progress;
    private int achievement_count;
    private int achievement_level;

    public Achievement() {
    }

    public Achievement(int achievement_id, String achievement_name, String achievement_info, int achievement_progress, int achievement_count, int achievement_level) {
        this.achievement_id = achievement_id;
        this.achievement_name = achievement_name;
        this.achievement_info = achievement_info;
        this.achievement_progress = achievement_progress;
        this.achievement_count = achievement_count;
        this.achievement_level = achievement_level;
    }

    public int getAchievement_count() {
        return achievement_count;
    }

    public int getAchievement_id() {
        return achievement_id;
    }

    public String getAchievement_info() {
        return achievement_info;
    }

    public int getAchievement_level() {
        return achievement_level;
    }

    public String getAchievement_name() {
        return achievement_name;
    }

    public int getAchievement_progress() {
        return achievement_progress;
    }

    /**
     * 根据成就id查找成就
     *
     * @param id 成就id
     * @return 成就的一行数据
     */
    public static Achievement findItemByIdDB(String id) {
        // Uses the shared singleton manager, unlike the per-user manager in
        // AnswerQuestionBeforeRecord.
        DatabaseManager dbm = DatabaseManager.getInstance();
        // The id is passed as a string bind argument; the manager's queryFirst returns the row it
        // finds first.
        return dbm.queryFirst(new Achievement(), "  achievement_id =  ?  ", new String[]{id});
    }

    public void setAchievement_count(int achievement_count) {
        this.achievement_count = achievement_count;
    }

    public void setAchievement_id(int achievement_id) {
        this.achievement_id = achievement_id;
    }

    public void setAchievement_info(String achievement_info) {
        this.achievement_info = achievement_info;
    }

    public void setAchievement_level(int achievement_level) {
        this.achievement_level = achievement_level;
    }

    public void setAchievement_name(String achievement_name) {
        this.achievement_name = achievement_name;
    }

    public void setAchievement_progress(int achievement_progress) {
        this.achievement_progress = achievement_progress;
    }

    /**
     * Reads each column by name, so column order in the table does not matter, but every name must
     * match getTableCreateSql and getContentValues.
     */
    @Override
    public Achievement mapRow(Cursor cursor) {
        Achievement t = new Achievement();
        t.setAchievement_id(cursor.getInt(cursor.getColumnIndex("achievement_id")));
        t.setAchievement_name(cursor.getString(cursor.getColumnIndex("achievement_name")));
        t.setAchievement_info(cursor.getString(cursor.getColumnIndex("achievement_info")));
        t.setAchievement_progress(cursor.getInt(cursor.getColumnIndex("achievement_progress")));
        t.setAchievement_count(cursor.getInt(cursor.getColumnIndex("achievement_count")));
        t.setAchievement_level(cursor.getInt(cursor.getColumnIndex("achievement_level")));
        return t;
    }

    /**
     * 插入一个新的数据 Insert a new data
     */
    public static void insert(Achievement table) {
        DatabaseManager dbm = DatabaseManager.getInstance();
        dbm.saveModel(table);
    }

    /**
     * 根据名称删除数据行 Delete A row according to the name
     */
    public static void deleteTable(Achievement table) {
        DatabaseManager dbm = DatabaseManager.getInstance();
        // Builds "  achievement_name = ?  " from getTableKey, so the delete and the key definition
        // stay in step.
        String whereClause = "  " + table.getTableKey() + " = ?  ";
        String[] args = new String[]{table.getAchievement_name()};
        // achievement_name has no unique constraint, so every row with that name is removed.
        dbm.deleteRows(new Achievement().getTableName(), whereClause, args);
    }

    /**
     * 查询出所有的数据
     *
     * @return List, null when empty
     */

    public static List<Achievement> getAllTableToList() {
        DatabaseManager dbm = DatabaseManager.getInstance();
        // The " 1=1 " condition matches every row.
        List<Achievement> list = dbm.queryWhere(new Achievement(), " 1=1 ", null);
        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    /**
     * Table name
     */
    @Override
    public String getTableName() {
        return TAG;
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    /**
     * The key field name
     */
    @Override
    public String getTableKey() {
        // The name, not achievement_id, is the key that deleteTable matches on.
        return "achievement_name";
    }


    /**
     * The key field value
     */
    @Override
    public String getTableKeyValue() {
        // Concatenating with "" turns a null name into the text "null" rather than throwing.
        return "" + achievement_name;
    }


    /**
     * Building SQL
     */
    @Override
    public String getTableCreateSql() {
        StringBuilder createStrBuffer = new StringBuilder();
        createStrBuffer.append("CREATE TABLE IF NOT EXISTS  ");
        createStrBuffer.append(getTableName());
        createStrBuffer.append(" (");
        // _id is generated by the database and is never set from the model.
        createStrBuffer.append(" _id  INTEGER PRIMARY KEY AUTOINCREMENT, ");
        createStrBuffer.append("achievement_id INTEGER, ");
        createStrBuffer.append("achievement_name TEXT, ");
        createStrBuffer.append("achievement_info TEXT, ");
        // Progress, count and level are declared TEXT here but are written as ints in
        // getContentValues and read back with getInt in mapRow.
        createStrBuffer.append("achievement_progress TEXT, ");
        createStrBuffer.append("achievement_count TEXT, ");
        createStrBuffer.append("achievement_level TEXT)");
        return createStrBuffer.toString();
    }

    /**
     * 将对应列放入ContentValues
     * Values put the corresponding columns into ContentValues
     */

    @Override
    public ContentValues getContentValues() {
        // Fills every model column except _id, which the database assigns.
        ContentValues values = new ContentValues();
        values.put("achievement_id", achievement_id);
        values.put("achievement_name", achievement_name);
        values.put("achievement_info", achievement_info);
        values.put("achievement_progress", achievement_progress);
        values.put("achievement_count", achievement_count);
        values.put("achievement_level", achievement_level);
        return values;
    }
}
