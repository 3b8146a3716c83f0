/*
 * Stores network resource descriptors in a table named after the class. Each descriptor has a full
 * name plus name, resource type, role, role text, emotion and an optional level. The static
 * helpers route every read, write, count and delete through DatabaseManager, which works with
 * getTableCreateSql, getContentValues and mapRow; those three must agree on the seven text column
 * names. The lookup by conditions and the full listing return null rather than an empty list when
 * nothing matches, so callers must check for null.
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

/**
 * 社区网络资源
 * fullName  资源id 唯一
 * name	资源名
 * res_type	资源类型
 * role	说话的角色这种资源相关角色名
 * role_res	名字文字
 * emotion	语气文字
 * level	等级（可为空）
 */
public class NetworkResTable implements Serializable, TableModel<NetworkResTable> {


    private static final String TAG = NetworkResTable.class.getSimpleName();

    /**
     * Reported by getTableKey, and deleteTable uses it to choose which rows to remove.
     */
    private String fullName;// 资源id 表中key
    private String name;
    private String res_type;
    private String role;
    private String role_res;
    private String emotion;
    private String level;

    public NetworkResTable() {
    }


    public static void deleteAllTable() {

        // The 1=1 clause matches every row, so this empties the whole table.
        DatabaseManager.getInstance().deleteRows(new NetworkResTable().getTableName(), "  1=1  ", null);
    }

    public static void deleteTable(NetworkResTable table) {

        // Only the argument's fullName matters here, and the fresh instance just supplies the
        // table name; the + "" turns a null fullName into the bound text "null".
        DatabaseManager.getInstance().deleteRows(new NetworkResTable().getTableName(), "  " + table.getTableKey() + " = ?  ", new String[]{table.getFullName() + ""});

    }

    public static NetworkResTable findItemByCodeDB(String code) {

        return DatabaseManager.getInstance().queryFirst(new NetworkResTable(), "  fullName =  ?  ", new String[]{code});
    }

    public static List<NetworkResTable> findItemsByCondition(String res_type, String role, String role_res, String emotion, String level) {

        List<NetworkResTable> networkResTables;

        // A null or empty level drops the level test. For example, level "" matches rows of any
        // level, while level "2" adds level=? and matches only rows whose level is "2".
        if (TextUtils.isEmpty(level)) {
            networkResTables = DatabaseManager.getInstance().queryWhere(new NetworkResTable(), " res_type =? and  role=? and  role_res =? and emotion=? ", new String[]{res_type, role, role_res, emotion});
        } else {
            networkResTables = DatabaseManager.getInstance().queryWhere(new NetworkResTable(), " res_type =? and  role=? and  role_res =? and emotion=? and level=?  ", new String[]{res_type, role, role_res, emotion, level});

        }

        if (!networkResTables.isEmpty()) {
            return networkResTables;
        } else {
            return null;
        }
    }

    public static List<NetworkResTable> getAllTableToList() {

        List<NetworkResTable> ts = DatabaseManager.getInstance().queryWhere(new NetworkResTable(), " 1=1 ", null);
        if (ts.isEmpty()) {
            return null;
        } else {
            return ts;
        }
    }

    public static int getCount() {
        // Uses TAG directly, which is the same string that getTableName returns.
        return DatabaseManager.getInstance().countRows(TAG, null, null);
    }


    public static void insert(NetworkResTable l) {
        // No lookup by fullName happens in this method before the save, unlike the insert of
        // LastTrainInfo.
        DatabaseManager.getInstance().saveModel(l);
    }

    public static void insertList(ArrayList<NetworkResTable> networkResTables) {

        DatabaseManager.getInstance().insertAll(networkResTables);
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("fullName", this.fullName);
        contentValues.put("name", this.name);
        contentValues.put("res_type", this.res_type);
        contentValues.put("role", this.role);
        contentValues.put("role_res", this.role_res);
        contentValues.put("emotion", this.emotion);
        contentValues.put("level", this.level);
        return contentValues;
    }

    public String getEmotion() {
        return emotion;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getRes_type() {
        return res_type;
    }

    public String getRole() {
        return role;
    }

    public String getRole_res() {
        return role_res;
    }

    @Override
    public String getTableCreateSql() {
        StringBuffer sb = new StringBuffer();
        // _id is a plain INTEGER PRIMARY KEY that getContentValues never writes and mapRow never
        // reads, and the schema has no UNIQUE constraint on fullName.
        sb.append("CREATE TABLE IF NOT EXISTS " + " " + getTableName() + " " + "(" + " _id  INTEGER PRIMARY KEY, ");
        sb.append("fullName TEXT, ");
        sb.append("name TEXT, ");
        sb.append("res_type TEXT, ");
        sb.append("role TEXT, ");
        sb.append("role_res TEXT, ");
        sb.append("emotion TEXT, ");
        sb.append("level TEXT)");

        return sb.toString();
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        return "fullName";
    }

    @Override
    public String getTableKeyValue() {
        return fullName + "";
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRes_type(String res_type) {
        this.res_type = res_type;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRole_res(String role_res) {
        this.role_res = role_res;
    }

    @Override
    public String toString() {
        return "NetworkResTable{" +
                "fullName='" + fullName + '\'' +
                ", name='" + name + '\'' +
                ", res_type='" + res_type + '\'' +
                ", role='" + role + '\'' +
                ", role_res='" + role_res + '\'' +
                ", emotion='" + emotion + '\'' +
                ", level='" + level + '\'' +
                '}';
    }

    /**
     * All seven arguments are positional strings, so the compiler cannot catch a swapped pair such
     * as role and role_res.
     */
    public NetworkResTable(String fullName, String name, String res_type, String role, String role_res, String emotion, String level) {

        this.fullName = fullName;
        this.name = name;
        this.res_type = res_type;
        this.role = role;
        this.role_res = role_res;
        this.emotion = emotion;
        this.level = level;
    }

    @Override
    public NetworkResTable mapRow(Cursor c) {
        NetworkResTable item = new NetworkResTable();
        // Columns are read by name rather than by position, so the column order in the schema does
        // not matter here.
        item.setFullName(c.getString(c.getColumnIndex("fullName")));
        item.setName(c.getString(c.getColumnIndex("name")));
        item.setRes_type(c.getString(c.getColumnIndex("res_type")));
        item.setRole(c.getString(c.getColumnIndex("role")));
        item.setRole_res(c.getString(c.getColumnIndex("role_res")));
        item.setEmotion(c.getString(c.getColumnIndex("emotion")));
        item.setLevel(c.getString(c.getColumnIndex("level")));

        return item;
    }
}
