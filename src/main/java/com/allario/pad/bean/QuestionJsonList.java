/*
 * Stores one block of question JSON text per topic and unit in its own table. The two-argument
 * constructor folds topicId and unitIndex into jsonListId, which the schema marks unique and which
 * the lookup and delete helpers use as the key. mapRow restores all four stored columns, reading
 * jsonListId directly rather than recomputing it. The static helpers delegate to the
 * DatabaseManager singleton, and getAllTableToList returns null for an empty table.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionJsonList implements Serializable ,TableModel<QuestionJsonList>{
    private static final String TAG = QuestionJsonList.class.getSimpleName(); 
    private int topicId;
    private int unitIndex;
    private int jsonListId;
    private String questionJson;

    public QuestionJsonList(int topicId, int unitIndex, String questionJson) {
        this.topicId = topicId;
        this.unitIndex = unitIndex;
        // Example: topicId 12 with unitIndex 3 gives 123. The ids stay distinct only while
        // unitIndex is in 0..9; topicId 1 with unitIndex 13 and topicId 2 with unitIndex 3 both
        // give 23.
        this.jsonListId = topicId * 10 + unitIndex;
        this.questionJson = questionJson;
    }

    public int getJsonListId() {
        return jsonListId;
    }

    public void setJsonListId(int jsonListId) {
        this.jsonListId = jsonListId;
    }

    /**
     * Leaves jsonListId at 0. mapRow fills it through setJsonListId, and code building an object
     * by hand must set it as well, because setTopicId and setUnitIndex do not update it.
     */
    public QuestionJsonList() {
    }


    public int getUnitIndex() {
        return unitIndex;
    }

    public void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getQuestionJson() {
        return questionJson;
    }

    public void setQuestionJson(String questionJson) {
        this.questionJson = questionJson;
    }

    @Override
    public String toString() {
        return "QuestionJsonList{" + "topicId=" + topicId + ", unitIndex=" + unitIndex + ", jsonListId=" + jsonListId
                + ", questionJson='" + questionJson + '\'' + '}';
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("topicId", topicId);
        values.put("unitIndex", unitIndex);
        values.put("jsonListId", jsonListId);
        values.put("questionJson", questionJson);
        return values;
    }


    @Override
    public String getTableCreateSql() {
        // _id autoincrements and is never put in ContentValues. The unique constraint on
        // jsonListId is what makes it usable as the table key.
        return "CREATE TABLE IF NOT EXISTS  " + getTableName()
                + " ( _id  INTEGER PRIMARY KEY AUTOINCREMENT, topicId INTEGER, jsonListId INTEGER unique, unitIndex INTEGER, questionJson TEXT)";
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKeyValue() {
        return ""+jsonListId;
    }

    @Override
    public String getTableKey() {
        return "jsonListId";
    }

    @Override
    public QuestionJsonList  mapRow(Cursor c) {
        QuestionJsonList infoBean =new QuestionJsonList();
        infoBean.setTopicId(c.getInt(c.getColumnIndex("topicId")));
        infoBean.setJsonListId(c.getInt(c.getColumnIndex("jsonListId")));
        infoBean.setUnitIndex(c.getInt(c.getColumnIndex("unitIndex")));
        infoBean.setQuestionJson(c.getString(c.getColumnIndex("questionJson")));
        return infoBean;
    }

    /**
     * 获取所有表中的列表
     */
    public static List<QuestionJsonList> getAllTableToList() {
        //这里通过解析返回列表
        List<QuestionJsonList> mSignList = DatabaseManager.getInstance().queryWhere(new QuestionJsonList(), "    1=1 ", null);
        // Null, not an empty list, signals an empty table.
        if (mSignList.isEmpty()){
            return null;
        }else{
            return mSignList;
        }
    }

    public static void insertList(ArrayList<QuestionJsonList> models){
        DatabaseManager.getInstance().insertAll( models);
    }
    public static void insert(QuestionJsonList model){
        DatabaseManager.getInstance().saveModel( model);
    }
    public static void deleteTable(QuestionJsonList model){
        // Deletes by the stored jsonListId, so a model whose topicId or unitIndex was changed
        // through setters still removes its original row.
        DatabaseManager.getInstance().deleteRows(new QuestionJsonList().getTableName(), "  " + model.getTableKey()
                + " = ?  ",
                new String[]{""+model.getJsonListId()});
    }

    /**
     * Expects the combined jsonListId, not a bare topicId: for topic 12, unit 3, pass 123.
     */
    public static QuestionJsonList findItemByTopIdDB(int id){
        return DatabaseManager.getInstance().queryFirst(new QuestionJsonList(),
                "  jsonListId =  ?  ",
                new String[]{""+id});
    }
}
