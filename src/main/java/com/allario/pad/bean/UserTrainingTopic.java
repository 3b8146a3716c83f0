/*
 * Tracks each user's current training position in a local table through DatabaseManager. The
 * stored values are course, topic group, difficulty level, topic index and codes, time spent, an
 * upgrade flag, the account, and whether the row has been uploaded. Rows are created with insert
 * and later changed in place by the update helpers, which match on user_id and each write only a
 * subset of columns. Every update helper except updateIsUploadSuccess sets isUploadSuccess back to
 * 0. This makes the row reappear in getNotUploadAllTableToList until updateIsUploadSuccess sets
 * the flag to 1. Deletes and findItemByIdDB still key on start_time.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

//用户训练题目记录表
public class UserTrainingTopic implements Serializable, TableModel<UserTrainingTopic> {
    /**
     * Serves as the table name through getTableName.
     */
    private static final String TAG = UserTrainingTopic.class.getSimpleName();

    /**
     * A long, unlike the int user IDs in the other record tables. The update helpers bind it as a
     * decimal string.
     */
    private long user_id;//用户ID
    private String account; //用户账号
    private int course_id;//用户上一次训练的语料ID
    private long topic_id;//用户上一次训练的题组ID
    private int training_level;//用户上一次训练的难度
    private long start_time;//时间戳
    private int topicIndex;
    private String topicCode;
    private String unitCode;
    /**
     * Defaults to 0, so a model built without setting this field is stored as not upgradable.
     */
    private int canUpGrade=0; //0不能升级 1可升级
    private long timeSecond; //当前组耗时
    /**
     * updateIsUploadSuccess writes 1, and getNotUploadAllTableToList selects rows holding 0.
     * Because the field defaults to 0, rows saved through insert start out as not uploaded.
     */
    private int isUploadSuccess; //是否已成功上传服务器

    /**
     * Removes all rows whose start_time equals the model's, whatever their user_id.
     */
    public static void deteteTable(UserTrainingTopic model) {
        String where = "" + "  " + model.getTableKey() + " = ?  " + "";
        DatabaseManager.getInstance().deleteRows(new UserTrainingTopic().getTableName(), where,
                new String[]{model.getStart_time() + ""});
    }

    /**
     * Compares the string id with start_time, not with _id or user_id.
     */
    public static UserTrainingTopic findItemByIdDB(String id) {
        String where = "" + "  " + "start_time" + " =  ?  " + "";
        return DatabaseManager.getInstance().queryFirst(new UserTrainingTopic(), where, new String[]{id});
    }
    /**
     * Returns the first row that queryFirst yields for the user. The update helpers change every
     * row with that user_id, so when a user has one row, this is that row.
     */
    public static UserTrainingTopic findItemByUserIdDB(long id) {
        String where = "" + "  " + "user_id" + " =  ?  " + "";
        return DatabaseManager.getInstance().queryFirst(new UserTrainingTopic(), where, new String[]{id+""});
    }


    /**
     * Returns null instead of an empty list when the table has no rows.
     */
    public static List<UserTrainingTopic> getAllTableToList() {
        String where = "" + "  " + "1=1" + " ";
        List<UserTrainingTopic> questionInfoList = DatabaseManager.getInstance().queryWhere(new UserTrainingTopic(), where, null);
        if (questionInfoList.isEmpty()) return null;
        return questionInfoList;
    }

    /**
     * The condition is a literal with no bound arguments. Rows whose isUploadSuccess is NULL are
     * not matched, but insert always writes that column. The method returns null when no rows are
     * pending.
     */
    public static List<UserTrainingTopic> getNotUploadAllTableToList() {
        String where = "" + "  isUploadSuccess = 0";
        List<UserTrainingTopic> questionInfoList = DatabaseManager.getInstance().queryWhere(new UserTrainingTopic(), where, null);
        if (questionInfoList.isEmpty()) return null;
        return questionInfoList;
    }


    /**
     * Marks every row of the model's user as uploaded, not just one row. Only user_id is read from
     * the model.
     */
    public static void updateIsUploadSuccess(UserTrainingTopic model) {
        ContentValues values = new ContentValues();
        values.put("isUploadSuccess", 1);
        String where = "" + "  user_id =  ?  " + "";
        DatabaseManager.getInstance().updateRows(model.getTableName(), values, where, new String[]{model.getUser_id() + ""});
    }


    /**
     * Copies the course, topic group, level and upgrade flag from the model and resets the upload
     * flag. topicIndex, the codes, timeSecond, account and start_time keep their stored values.
     * This helper only updates, so the row must already exist from insert.
     */
    public static void updateTrainingTopicByUserId(UserTrainingTopic model) {
        ContentValues values = new ContentValues();
        values.put("course_id", model.getCourse_id());
        values.put("topic_id", model.getTopic_id());
        values.put("training_level", model.getTraining_level());
        values.put("canUpGrade",model.getCanUpGrade());
        values.put("isUploadSuccess", 0);

        String where = "" + "  user_id =  ?  " + "";
        DatabaseManager.getInstance().updateRows(model.getTableName(), values, where, new String[]{model.getUser_id() + ""});
    }
    /**
     * Changes only canUpGrade and queues the row for upload again.
     */
    public static void updateTrainingTopicCanGrade(UserTrainingTopic model) {
        ContentValues values = new ContentValues();
        values.put("canUpGrade",model.getCanUpGrade());
        values.put("isUploadSuccess", 0);
        String where = "" + "  user_id =  ?  " + "";
        DatabaseManager.getInstance().updateRows(model.getTableName(), values, where, new String[]{model.getUser_id() + ""});
    }

    /**
     * Writes only timeSecond and queues the row for upload again; the other progress fields stay
     * as stored.
     */
    public static void updateTrainingTopicTimeSecond(UserTrainingTopic model) {
        ContentValues values = new ContentValues();
        values.put("timeSecond",model.getTimeSecond());
        values.put("isUploadSuccess", 0);

        String where = "" + "  user_id =  ?  " + "";
        DatabaseManager.getInstance().updateRows(model.getTableName(), values, where, new String[]{model.getUser_id() + ""});
    }

    public static void insert(UserTrainingTopic model) {
        DatabaseManager.getInstance().saveModel(model);
    }

    public String getAccount() {
        return account;
    }

    public int getCanUpGrade() {
        return canUpGrade;
    }

    @Override
    public ContentValues getContentValues() {
        // Writes all twelve fields. _id is left to the database.
        ContentValues values = new ContentValues();
        values.put("user_id", user_id);
        values.put("course_id", course_id);
        values.put("topic_id", topic_id);
        values.put("training_level", training_level);
        values.put("start_time", start_time);
        values.put("topicIndex", topicIndex);
        values.put("topicCode", topicCode);
        values.put("unitCode", unitCode);
        values.put("timeSecond", timeSecond);
        values.put("canUpGrade",canUpGrade);
        values.put("account",account);
        values.put("isUploadSuccess",isUploadSuccess);

        return values;

    }

    public int getCourse_id() {
        return course_id;
    }

    public int getIsUploadSuccess() {
        return isUploadSuccess;
    }

    public long getStart_time() {
        return start_time;
    }

    @Override
    public String getTableCreateSql() {
        // The column list must match getContentValues and mapRow. Because of IF NOT EXISTS, a
        // table created earlier keeps its old columns.
        return "CREATE TABLE IF NOT EXISTS " + " " + getTableName() + " (" +
                " _id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "user_id INTEGER, " +
                "course_id INTEGER, " +
                "topic_id INTEGER, " +
                "training_level INTEGER, " +
                "topicIndex INTEGER, " +
                "timeSecond INTEGER, " +
                "topicCode TEXT, " +
                "unitCode TEXT, " +
                "canUpGrade INTEGER, " +
                "account TEXT, " +
                "isUploadSuccess INTEGER, " +
                "start_time INTEGER" +
                ")";
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        // start_time is the key for deletes and findItemByIdDB, while the update helpers key on
        // user_id.
        return "start_time";
    }

    @Override
    public String getTableKeyValue() {
        return start_time + "";
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    public long getTimeSecond() {
        return timeSecond;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public int getTopicIndex() {
        return topicIndex;
    }

    public long getTopic_id() {
        return topic_id;
    }

    public int getTraining_level() {
        return training_level;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCanUpGrade(int canUpGrade) {
        this.canUpGrade = canUpGrade;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setIsUploadSuccess(int isUploadSuccess) {
        this.isUploadSuccess = isUploadSuccess;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTimeSecond(long timeSecond) {
        this.timeSecond = timeSecond;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public void setTopicIndex(int topicIndex) {
        this.topicIndex = topicIndex;
    }

    public void setTopic_id(long topic_id) {
        this.topic_id = topic_id;
    }

    public void setTraining_level(int training_level) {
        this.training_level = training_level;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "UserTrainingTopic{" +
                "user_id=" + user_id +
                ", account='" + account + '\'' +
                ", course_id=" + course_id +
                ", topic_id=" + topic_id +
                ", training_level=" + training_level +
                ", start_time=" + start_time +
                ", topicIndex=" + topicIndex +
                ", topicCode='" + topicCode + '\'' +
                ", unitCode='" + unitCode + '\'' +
                ", canUpGrade=" + canUpGrade +
                ", timeSecond=" + timeSecond +
                ", isUploadSuccess=" + isUploadSuccess +
                '}';
    }

    @Override
    public UserTrainingTopic mapRow(Cursor cursor) {
        // Maps all twelve stored columns by name. user_id and topic_id are read as longs to match
        // their field types.
        UserTrainingTopic model = new UserTrainingTopic();
        model.setUser_id(cursor.getLong(cursor.getColumnIndex("user_id")));
        model.setCourse_id(cursor.getInt(cursor.getColumnIndex("course_id")));
        model.setTopic_id(cursor.getLong(cursor.getColumnIndex("topic_id")));
        model.setTraining_level(cursor.getInt(cursor.getColumnIndex("training_level")));
        model.setStart_time(cursor.getLong(cursor.getColumnIndex("start_time")));
        model.setTopicIndex(cursor.getInt(cursor.getColumnIndex("topicIndex")));
        model.setTopicCode(cursor.getString(cursor.getColumnIndex("topicCode")));
        model.setUnitCode(cursor.getString(cursor.getColumnIndex("unitCode")));
        model.setTimeSecond(cursor.getLong(cursor.getColumnIndex("timeSecond")));
        model.setAccount(cursor.getString(cursor.getColumnIndex("account")));
        model.setIsUploadSuccess(cursor.getInt(cursor.getColumnIndex("isUploadSuccess")));
        model.setCanUpGrade(cursor.getInt(cursor.getColumnIndex("canUpGrade")));

        return model;
    }

    public UserTrainingTopic() {
    }

    /**
     * Leaves account and the codes null, and timeSecond, canUpGrade and isUploadSuccess at 0, so
     * inserting this model stores it as not uploaded.
     */
    public UserTrainingTopic(long user_id, int course_id, long topic_id, int training_level, long start_time) {
        this.user_id = user_id;
        this.course_id = course_id;
        this.topic_id = topic_id;
        this.training_level = training_level;
        this.start_time = start_time;
    }
}
