/*
 * Stores a user's answer records in that user's own database and tracks which records have been
 * uploaded. Each static helper opens a UserDatabaseManager for the application's current username,
 * so records are kept separately for each user. A new record has isUploadSuccess 0.
 * getNotUploadAllTableToList returns the records still pending, and updateIsUploadSuccess(time)
 * sets the flag to 1 once a record has been sent. The answer time is the key for lookups and
 * updates.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.XpcApplication;
import com.allario.pad.data.UserDatabaseManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 答题记录
 */
public class AnswerQuestionBeforeRecord implements Serializable, TableModel<AnswerQuestionBeforeRecord> {
    private static final String TAG = AnswerQuestionBeforeRecord.class.getSimpleName();

    private String account;//账号
    private int topicId;//题目id
    private int result;//答题结果
    private long time;//答题时间
    private String answerRecord;//答题记录
    /**
     * Defaults to -1 when the five-argument answer constructor or the no-argument constructor is
     * used.
     */
    private int checkValue = -1;//检验值
    /**
     * question, resId and checkValue are not table columns; a row read back through mapRow has
     * question null, resId 0 and checkValue -1.
     */
    private String question;//问题题目
    private int resId;//资源id
    /**
     * Its default of 0 means a newly inserted record counts as not uploaded.
     */
    private int isUploadSuccess;//是否上传成功,1成功，0不成功

    @Override
    public String toString() {
        return "AnswerQuestionBeforeRecord{" +
                "account='" + account + '\'' +
                ", topicId=" + topicId +
                ", result=" + result +
                ", time=" + time +
                ", answerRecord='" + answerRecord + '\'' +
                ", checkValue=" + checkValue +
                ", question='" + question + '\'' +
                ", resId=" + resId +
                ", isUploadSuccess=" + isUploadSuccess +
                '}';
    }

    public String getAccount() {
        return account;
    }


    public void setAccount(String account) {
        this.account = account;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    public String getAnswerRecord() {
        return answerRecord;
    }

    public void setAnswerRecord(String answerRecord) {
        this.answerRecord = answerRecord;
    }

    public int getCheckValue() {
        return checkValue;
    }

    public void setCheckValue(int checkValue) {
        this.checkValue = checkValue;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getIsUploadSuccess() {
        return isUploadSuccess;
    }

    public void setIsUploadSuccess(int isUploadSuccess) {
        this.isUploadSuccess = isUploadSuccess;
    }

    /**
     * For a finished answer; checkValue stays -1, and question and resId stay unset.
     */
    public AnswerQuestionBeforeRecord(String account, int topicId, int result, long time, String answerRecord) {
        this.account = account;
        this.topicId = topicId;
        this.result = result;
        this.time = time;
        this.answerRecord = answerRecord;
    }

    /**
     * For question data; result and time stay 0 and answerRecord stays null. After insertion, a
     * time-based lookup matches every record whose time is 0.
     */
    public AnswerQuestionBeforeRecord(String account, int topicId, int checkValue, String question, int resId) {
        this.account = account;
        this.topicId = topicId;
        this.checkValue = checkValue;
        this.question = question;
        this.resId = resId;
    }

    public AnswerQuestionBeforeRecord() {
    }

    /**
     * 根据答题时间查找记录
     *
     * @param time 答题时间
     * @return 记录的一行数据
     */
    public static AnswerQuestionBeforeRecord findItemByIdDB(long time) {
        // Opens a new manager for the current username each time, so the lookup always reads the
        // logged-in user's database.
        UserDatabaseManager dm = new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername());
        // time is converted to a decimal string for the bind argument; for example, 12345 becomes
        // "12345".
        return dm.queryFirst(new AnswerQuestionBeforeRecord(), " time  =  ?  ", new String[]{time + ""});
    }

    /**
     * 插入一个新的数据 Insert a new data
     */
    public static void insert(AnswerQuestionBeforeRecord table) {
        UserDatabaseManager dbm = new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername());
        dbm.saveModel(table);
    }

    /**
     * 插入一个集合到指定表  Insert a collection of data to the specified table
     */
    public static void insertList(ArrayList<AnswerQuestionBeforeRecord> tables) {
        UserDatabaseManager dbm = new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername());
        // Inserts the whole list through one manager instance instead of one manager per record.
        dbm.insertAll(tables);
    }

    /**
     * 标记为上传成功
     */
    public static void updateIsUploadSuccess(long time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isUploadSuccess", 1);
        UserDatabaseManager dbm = new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername());
        String whereClause = " time  =  ?  ";
        String[] args = new String[]{time + ""};
        // Every row whose time equals the argument is marked, so records that share a time are all
        // marked together.
        dbm.updateRows(new AnswerQuestionBeforeRecord().getTableName(), contentValues, whereClause, args);
    }

    /**
     * 查询出所有的数据
     *
     * @return List, null when empty
     */

    public static List<AnswerQuestionBeforeRecord> getAllTableToList() {
        UserDatabaseManager dbm = new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername());
        List<AnswerQuestionBeforeRecord> list = dbm.queryWhere(new AnswerQuestionBeforeRecord(), "  1=1 ", null);
        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    /**
     * 查询出所有未上传的数据
     *
     * @return List, null when empty
     */
    public static List<AnswerQuestionBeforeRecord> getNotUploadAllTableToList() {
        UserDatabaseManager dbm = new UserDatabaseManager(XpcApplication.getInstance(), XpcApplication.getInstance().getUsername());
        // Matches only rows whose flag is exactly 0; rows marked by updateIsUploadSuccess hold 1
        // and are excluded.
        List<AnswerQuestionBeforeRecord> list = dbm.queryWhere(new AnswerQuestionBeforeRecord(), "  isUploadSuccess = 0", null);
        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    @Override
    public String getTableCreateSql() {
        StringBuilder createStrBuffer = new StringBuilder();
        createStrBuffer.append("CREATE TABLE IF NOT EXISTS  ");
        createStrBuffer.append(getTableName());
        createStrBuffer.append(" (");
        createStrBuffer.append(" _id  INTEGER PRIMARY KEY AUTOINCREMENT, ");
        // getContentValues never supplies id, so this column is not filled by the model.
        createStrBuffer.append("id INTEGER unique, ");
        createStrBuffer.append("account TEXT, ");
        createStrBuffer.append("topicId INTEGER, ");
        createStrBuffer.append("result INTEGER, ");
        createStrBuffer.append("time INTEGER, ");
        createStrBuffer.append("isUploadSuccess INTEGER, ");
        createStrBuffer.append("answerRecord TEXT)");
        return createStrBuffer.toString();
    }

    @Override
    public AnswerQuestionBeforeRecord mapRow(Cursor cursor) {
        AnswerQuestionBeforeRecord t = new AnswerQuestionBeforeRecord();
        t.setAccount(cursor.getString(cursor.getColumnIndex("account")));
        t.setTopicId(cursor.getInt(cursor.getColumnIndex("topicId")));
        t.setResult(cursor.getInt(cursor.getColumnIndex("result")));
        t.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        t.setAnswerRecord(cursor.getString(cursor.getColumnIndex("answerRecord")));
        t.setIsUploadSuccess(cursor.getInt(cursor.getColumnIndex("isUploadSuccess")));
        return t;
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        // The time column is the key, matching the where clause in findItemByIdDB and
        // updateIsUploadSuccess.
        return "time";
    }

    @Override
    public String getTableKeyValue() {
        return "" + time;
    }


    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("topicId", topicId);
        values.put("result", result);
        values.put("time", time);
        values.put("answerRecord", answerRecord);
        values.put("isUploadSuccess", isUploadSuccess);
        return values;
    }
}
