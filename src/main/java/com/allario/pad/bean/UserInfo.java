/*
 * Maps a user account to a row of a local table named after the class, with static helpers that
 * read, write and check accounts through the DatabaseManager singleton. getTableCreateSql,
 * getContentValues and mapRow share the column names. username is the key column for deletes and
 * for the map that getAllTable builds. The login checks find a user by phone or username, compare
 * the stored password with the given one and return 0, -1 or -2. updateUserInfo rewrites only
 * phone, sex and age on the row with the same user_id.
 */
package com.allario.pad.bean;

import android.content.ContentValues;
import android.text.TextUtils;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UserInfo implements Serializable, TableModel<UserInfo> {

    /**
     * The simple class name, "UserInfo", which getTableName returns as the table name.
     */
    private static final String TAG= UserInfo.class.getSimpleName();
    private long user_id;

    private String avatarUrl;

    private String username;

    private String nickname;

    private String password;

    private String phone;

    private String email;

    private int state;

    private String salt;

    private int is_discard;

    private int sex;

    private int age;

    private String location;
    private long create_time;
    private long delete_time;

    public UserInfo() {
        // Objects made with the no-argument constructor start with sex at -1 rather than 0. mapRow
        // overwrites it from the row, and updateUserInfo writes whatever value is held, -1
        // included.
        sex=-1;
    }

    /**
     * This constructor takes no nickname, so nickname stays null until setNickname is called.
     */
    public UserInfo(long user_id, String avatarUrl, String username, String password, String phone, String email,
                    int state, String salt, int is_discard, int sex, int age, String location,long create_time,long delete_time){

        this.user_id=user_id;
        this.avatarUrl=avatarUrl;
        this.username=username;
        this.password=password;
        this.phone=phone;
        this.email=email;
        this.state=state;
        this.salt=salt;
        this.is_discard=is_discard;
        this.sex=sex;
        this.age=age;
        this.location=location;
        this.create_time=create_time;
        this.delete_time=delete_time;
    }

    public int getAge() {
        return this.age;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public long getCreate_time() {
        return this.create_time;
    }

    public long getDelete_time() {
        return this.delete_time;
    }

    public String getEmail() {
        return this.email;
    }

    public int getIs_discard() {
        return this.is_discard;
    }

    public String getLocation() {
        return this.location;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getSalt() {
        return this.salt;
    }

    public int getSex() {
        return this.sex;
    }

    public int getState() {
        return this.state;
    }

    @Override
    public String getTableCreateSql() {
        StringBuffer sb=new StringBuffer();
        // username, password and delete_time are NOT NULL, so writing a user whose username or
        // password is null fails that constraint; delete_time is a long and always has a value.
        // state and is_discard have TEXT affinity, so SQLite stores the ints written to them as
        // text, and getInt in mapRow reads them back as numbers.
        sb.append("CREATE TABLE IF NOT EXISTS  ").append(getTableName()).append(" ( _id  INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(" user_id INTEGER,");
        sb.append(" avatarUrl TEXT,");
        sb.append(" username TEXT NOT NULL,");
        sb.append(" nickname TEXT,");
        sb.append(" phone TEXT ,");
        sb.append(" email TEXT,");
        sb.append(" password TEXT NOT NULL,");
        sb.append(" sex INTEGER,");
        sb.append(" age INTEGER,");
        sb.append(" location TEXT,");
        sb.append(" state TEXT,");
        sb.append(" salt TEXT,");
        sb.append(" is_discard TEXT,");
        sb.append(" create_time INTEGER,");
        sb.append(" delete_time INTEGER NOT NULL)");

        return sb.toString();
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        return "username";
    }

    @Override
    public String getTableKeyValue() {
        // A null username becomes the text "null" here, and getAllTable would then use that text
        // as a map key.
        return ""+username;
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    public long getUser_id() {
        return this.user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAge(final int age) {
        this.age = age;
    }

    public void setAvatarUrl(final String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCreate_time(final long create_time) {
        this.create_time = create_time;
    }

    public void setDelete_time(final long delete_time) {
        this.delete_time = delete_time;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setIs_discard(final int is_discard) {
        this.is_discard = is_discard;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setSalt(final String salt) {
        this.salt = salt;
    }

    public void setSex(final int sex) {
        this.sex = sex;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public void setUser_id(final long user_id) {
        this.user_id = user_id;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    @Override
    public UserInfo mapRow(Cursor cursor) {
        // Reads each column by name into a new object; the receiver is only a mapper and keeps its
        // own values.
        UserInfo userInfo=new UserInfo();

        userInfo.setUser_id(cursor.getLong(cursor.getColumnIndex("user_id")));
        userInfo.setAvatarUrl(cursor.getString(cursor.getColumnIndex("avatarUrl")));
        userInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
        userInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
        userInfo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
        userInfo.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        userInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        userInfo.setState(cursor.getInt(cursor.getColumnIndex("state")));
        userInfo.setSalt(cursor.getString(cursor.getColumnIndex("salt")));
        userInfo.setIs_discard(cursor.getInt(cursor.getColumnIndex("is_discard")));
        userInfo.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
        userInfo.setAge(cursor.getInt(cursor.getColumnIndex("age")));
        userInfo.setLocation(cursor.getString(cursor.getColumnIndex("location")));
        userInfo.setCreate_time(cursor.getLong(cursor.getColumnIndex("create_time")));
        userInfo.setDelete_time(cursor.getLong(cursor.getColumnIndex("delete_time")));

        return  userInfo;
    }

    @Override
    public ContentValues getContentValues() {
        // All fifteen fields besides _id are always put, nulls included, so the map always carries
        // every column the table defines apart from _id.
        ContentValues contentValues=new ContentValues();

        contentValues.put("user_id",user_id);
        contentValues.put("avatarUrl",avatarUrl);
        contentValues.put("username",username);
        contentValues.put("nickname",nickname);
        contentValues.put("password",password);
        contentValues.put("phone",phone);
        contentValues.put("email",email);
        contentValues.put("state",state);
        contentValues.put("salt",salt);
        contentValues.put("is_discard",is_discard);
        contentValues.put("sex",sex);
        contentValues.put("age",age);
        contentValues.put("location",location);
        contentValues.put("create_time",create_time);
        contentValues.put("delete_time",delete_time);

        return contentValues;
    }

    public static void deteteTable(UserInfo table) {

        // Deletes every row whose username equals this object's username. No unique constraint
        // exists on username, so all rows sharing it are removed.
        DatabaseManager.getInstance().deleteRows(table.getTableName(), "  " + table.getTableKey() + " = ?  ", new String[]{table.getUsername()});
    }

    public static void insert(UserInfo table) {
        DatabaseManager.getInstance().saveModel(table);
    }

    public static List<UserInfo> getAllTableToList() {
        // Matches all rows through 1=1 and returns null rather than an empty list, so callers must
        // check for null.
        List<UserInfo> list = DatabaseManager.getInstance().queryWhere(new UserInfo(), "  1=1 ", null);
        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    /**
     * get all table, keyed by username
     */
    public static HashMap<String, UserInfo> getAllTable() {
        // When two rows share a username, the one later in the list overwrites the earlier one in
        // the map, so the map can hold fewer entries than the list.
        List<UserInfo> list = (List<UserInfo>) DatabaseManager.getInstance().queryOrdered(new UserInfo(), "");
        HashMap<String, UserInfo> map = new HashMap<>();
        for (UserInfo userInfo : list) {
            map.put(userInfo.getTableKeyValue(), userInfo);
        }
        return map;
    }

    public static UserInfo findItemByPhoneDB(String phone) {

        return DatabaseManager.getInstance().queryFirst(new UserInfo(), "  phone =  ?  ", new String[]{phone});
    }
    public static UserInfo findItemByAccountDB(String account) {

        return DatabaseManager.getInstance().queryFirst(new UserInfo(), "  username =  ?  ", new String[]{account});
    }

    public static UserInfo findItemByIdDB(String userId) {

        return DatabaseManager.getInstance().queryFirst(new UserInfo(), "  user_id =  ?  ", new String[]{userId});
    }

    public static int findItemByPhoneAndPasswordDB(String phone, String password) {
        // Returns -1 when no row has that phone, 0 when password is non-empty and equals the
        // stored one, and -2 otherwise, so a null or empty password never passes. Only the first
        // row found for that phone is checked.
        UserInfo userInfo= DatabaseManager.getInstance().queryFirst(new UserInfo(), "  phone =  ?  ", new String[]{phone});
        if(userInfo==null){

            return -1;
        }else {
            if(!TextUtils.isEmpty(password)&&userInfo.getPassword().equals(password))
                return 0;
            else
                return -2;
        }
    }

    public static int findItemByAccountAndPasswordDB(String account, String password) {
        // Uses the same result codes as the phone check but finds the user by username. For
        // example, an existing account checked with an empty password returns -2, not -1.
        UserInfo userInfo= DatabaseManager.getInstance().queryFirst(new UserInfo(), "  username =  ?  ", new String[]{account});
        if(userInfo==null){

            return -1;
        }else {
            if(!TextUtils.isEmpty(password)&&userInfo.getPassword().equals(password))
                return 0;
            else
                return -2;
        }
    }

    /**
     * Calls equals on the given password rather than on the stored one, so a null stored password
     * gives -2, the same as a mismatch.
     */
    public static int findItemByPhoneAndPasswordDBValidate(String phone, String password) {
        //0,登录成功，-1，用户不存在，-2密码错误
        UserInfo userInfo= DatabaseManager.getInstance().queryFirst(new UserInfo(), "  phone =  ?  ", new String[]{phone});
        if(userInfo==null){

            return -1;
        }else {
            if(!TextUtils.isEmpty(password)) {

                if(password.equals(userInfo.getPassword())){

                    return  0;
                }

            }
            return -2;
        }
    }

    /**
     * 更新用户
     */
    public static void updateUserInfo(UserInfo userInfo) {
        ContentValues cv = new ContentValues();
        // A null or empty phone is left out, so this update keeps the stored phone. sex and age
        // are always written, even when they still hold 0 or the -1 default.
        if(!TextUtils.isEmpty(userInfo.getPhone())) {
            cv.put("phone", userInfo.getPhone());
        }
        cv.put("sex", userInfo.getSex());
        cv.put("age", userInfo.getAge());

        // Picks the rows to update by user_id as text, for example 15 binds "15"; username plays
        // no part in finding the row.
        DatabaseManager.getInstance().updateRows(userInfo.getTableName(), cv, "  user_id =  ?  ", new String[]{userInfo.getUser_id() + ""});

    }
}
