/*
 * Maps one training topic to a row of a local table named after the class, and maps a row back to
 * a topic. getTableCreateSql defines the columns, getContentValues turns the fields into a row for
 * writing, and mapRow builds a fresh object from a cursor row. These three must keep the same
 * column names, including is_order for isOrder and iindex for index. The static helpers pass these
 * objects to the shared DatabaseManager singleton for inserts, deletes and queries, with id as the
 * key column.
 */
package com.allario.pad.bean;

import android.content.ContentValues;
import android.text.TextUtils;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainingTopic implements Serializable, TableModel<TrainingTopic> {

    /**
     * Holds the simple class name, "TrainingTopic", which getTableName returns, so renaming the
     * class renames the table that every helper here reads and writes.
     */
    private static final String TAG= TrainingTopic.class.getSimpleName();

    private String input;

    private long id;

    private long trainingTypeId;

    private String topicName;

    private String desc;

    private int isOrder;

    private int grade;

    private int unitNum;

    private String iconUrl;

    private long queListId;

    private int xp;

    private String reward;

    /**
     * Stored in the iindex column, and it is the sort key that getAllTableToListByGrade orders by.
     */
    private int index;//位置

    public TrainingTopic() {
    }

    public TrainingTopic(String input, long id, long trainingTypeId, String topicName, String desc,
                         int isOrder, int grade, int unitNum, String iconUrl, long queListId, int xp, String reward,int index){

        this.input=input;
        this.id=id;
        this.trainingTypeId=trainingTypeId;
        this.topicName=topicName;
        this.desc=desc;
        this.isOrder=isOrder;

        this.grade=grade;
        this.unitNum=unitNum;
        this.iconUrl=iconUrl;
        this.queListId=queListId;
        this.xp=xp;
        this.reward=reward;
        this.index=index;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getGrade() {
        return this.grade;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public long getId() {
        return this.id;
    }

    public int getIndex() {
        return index;
    }

    public String getInput() {
        return this.input;
    }

    public int getIsOrder() {
        return this.isOrder;
    }

    public long getQueListId() {
        return this.queListId;
    }

    public String getReward() {
        return this.reward;
    }

    @Override
    public String getTableCreateSql() {
        StringBuffer sb=new StringBuffer();
        // The _id column is an autoincrement row key kept apart from the topic id; id is declared
        // unique, so the table holds at most one row per topic id.
        sb.append("CREATE TABLE IF NOT EXISTS  ").append(getTableName()).append(" ( _id  INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(" input TEXT,");
        sb.append(" id INTEGER unique,");
        sb.append(" trainingTypeId INTEGER,");
        sb.append(" topicName TEXT,");
        sb.append(" desc TEXT,");
        sb.append(" is_order INTEGER,");
        sb.append(" grade INTEGER,");
        sb.append(" unitNum INTEGER,");
        sb.append(" iconUrl TEXT,");
        sb.append(" queListId INTEGER,");
        sb.append(" xp INTEGER,");
        sb.append(" reward TEXT,");
        sb.append(" iindex INTEGER)");

        return sb.toString();
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        return "id";
    }

    @Override
    public String getTableKeyValue() {
        // Turns id into text, so id 42 becomes "42", to pair with the key column named by
        // getTableKey.
        return ""+id;
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    public String getTopicName() {
        return this.topicName;
    }

    public long getTrainingTypeId() {
        return this.trainingTypeId;
    }

    public int getUnitNum() {
        return this.unitNum;
    }

    public int getXp() {
        return this.xp;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public void setGrade(final int grade) {
        this.grade = grade;
    }

    public void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public void setInput(final String input) {
        this.input = input;
    }

    public void setIsOrder(final int isOrder) {
        this.isOrder = isOrder;
    }

    public void setQueListId(final long queListId) {
        this.queListId = queListId;
    }

    public void setReward(final String reward) {
        this.reward = reward;
    }

    public void setTopicName(final String topicName) {
        this.topicName = topicName;
    }

    public void setTrainingTypeId(final long trainingTypeId) {
        this.trainingTypeId = trainingTypeId;
    }

    public void setUnitNum(final int unitNum) {
        this.unitNum = unitNum;
    }

    public void setXp(final int xp) {
        this.xp = xp;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("TrainingTopic{");
        sb.append("input='").append(this.input).append('\'');
        sb.append(", id=").append(this.id);
        sb.append(", trainingTypeId=").append(this.trainingTypeId);
        sb.append(", topicName='").append(this.topicName).append('\'');
        sb.append(", desc='").append(this.desc).append('\'');
        sb.append(", is_order=").append(this.isOrder);
        sb.append(", grade=").append(this.grade);
        sb.append(", unitNum=").append(this.unitNum);
        sb.append(", iconUrl='").append(this.iconUrl).append('\'');
        sb.append(", queListId=").append(this.queListId);
        sb.append(", xp=").append(this.xp);
        sb.append(", reward='").append(this.reward).append('\'');
        sb.append(", index=").append(this.index);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public TrainingTopic mapRow(Cursor cursor) {
        // Reads each column by name, so the column order in the cursor does not matter. Values
        // land in a new object and this instance is left unchanged, which is why the static
        // queries pass a throwaway new TrainingTopic() as the mapper.
        TrainingTopic trainingTopic=new TrainingTopic();
        trainingTopic.setInput(cursor.getString(cursor.getColumnIndex("input")));
        trainingTopic.setId(cursor.getLong(cursor.getColumnIndex("id")));
        trainingTopic.setTrainingTypeId(cursor.getLong(cursor.getColumnIndex("trainingTypeId")));
        trainingTopic.setTopicName(cursor.getString(cursor.getColumnIndex("topicName")));
        trainingTopic.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
        trainingTopic.setIsOrder(cursor.getInt(cursor.getColumnIndex("is_order")));
        trainingTopic.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
        trainingTopic.setUnitNum(cursor.getInt(cursor.getColumnIndex("unitNum")));
        trainingTopic.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
        trainingTopic.setQueListId(cursor.getLong(cursor.getColumnIndex("queListId")));
        trainingTopic.setXp(cursor.getInt(cursor.getColumnIndex("xp")));
        trainingTopic.setReward(cursor.getString(cursor.getColumnIndex("reward")));
        trainingTopic.setIndex(cursor.getInt(cursor.getColumnIndex("iindex")));

        return trainingTopic;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues contentValues=new ContentValues();
        contentValues.put("input",input);
        contentValues.put("id",id);
        contentValues.put("trainingTypeId",trainingTypeId);
        contentValues.put("topicName",topicName);
        contentValues.put("desc",desc);
        contentValues.put("is_order",isOrder);
        contentValues.put("grade",grade);
        contentValues.put("unitNum",unitNum);
        contentValues.put("iconUrl",iconUrl);
        contentValues.put("queListId",queListId);
        contentValues.put("xp",xp);
        // A null or empty reward is left out of the map, so this write does not set the reward
        // column; every other field is always put, zeros and null strings included.
        if(!TextUtils.isEmpty(reward))
            contentValues.put("reward",reward);
        contentValues.put("iindex",index);

        return contentValues;
    }

    public static void deleteTable(TrainingTopic table) {

        // Deletes every row whose id column equals this object's id as text, so id 7 binds "7"; no
        // other field of the object plays any part.
        DatabaseManager.getInstance().deleteRows(table.getTableName(), "  " + table.getTableKey() + " = ?  ", new String[]{table.getId() + ""});
    }

    public static void insert(TrainingTopic table) {
        DatabaseManager.getInstance().saveModel(table);
    }

    public static void insertList(ArrayList<TrainingTopic> list) {
        DatabaseManager.getInstance().insertAll(list);
    }

    public static List<TrainingTopic> getAllTableToList() {
        List<TrainingTopic> list = DatabaseManager.getInstance().queryWhere(new TrainingTopic(), "  1=1 ", null);
        // The where clause 1=1 matches every row. An empty result is turned into null, so callers
        // get either a non-empty list or null and must test for null.
        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    public static List<TrainingTopic> getAllTableToListByGrade() {
        // Works like getAllTableToList but sorts by the iindex column in ascending order, the
        // default for order by; the grade column is not used in the sort. It also returns null
        // when the table is empty.
        List<TrainingTopic> list = DatabaseManager.getInstance().queryWhere(new TrainingTopic(), "  1=1   order by iindex  ", null);
        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    public static TrainingTopic findItemByIdDB(String topic_id) {
        // Binds topic_id as the single argument of id = ?; because id is unique, at most one row
        // can match.
        return DatabaseManager.getInstance().queryFirst(new TrainingTopic(), " id  =  ?  ", new String[]{topic_id});
    }
}
