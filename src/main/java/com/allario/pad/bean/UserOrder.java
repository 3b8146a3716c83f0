/*
 * Maps a purchase order to a row of a table named after the class, with getTableCreateSql,
 * getContentValues and mapRow agreeing on six columns. Static helpers go through the
 * DatabaseManager singleton. buy_time serves as the key column, so deteteTable and findItemByIdDB
 * both match rows on buy_time.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

public class UserOrder implements   Serializable, TableModel<UserOrder> {

    /**
     * The simple class name, "UserOrder", which getTableName returns as the table name.
     */
    private static final String TAG= UserOrder.class.getSimpleName();
    private int user_order_id;

    private int user_id;

    private int goods_id;

    private long buy_time;

    private long expire_time;

    private String order_sn;

    public UserOrder() {
    }

    public UserOrder(final int user_order_id, final int user_id, final int goods_id, final long buy_time, final long expire_time, final String order_sn) {
       this.user_order_id=user_order_id;
        this.user_id=user_id;
        this.goods_id=goods_id;
        this.buy_time=buy_time;
        this.expire_time=expire_time;
        this.order_sn=order_sn;
    }
    public long getBuy_time() {
        return this.buy_time;
    }

    public long getExpire_time() {
        return this.expire_time;
    }

    public int getGoods_id() {
        return this.goods_id;
    }

    public String getOrder_sn() {
        return this.order_sn;
    }

    @Override
    public String getTableCreateSql() {
        StringBuffer sb=new StringBuffer();
        // _id is the autoincrement row key; no column is declared unique, so user_order_id and
        // buy_time values may repeat across rows.
        sb.append("CREATE TABLE IF NOT EXISTS  ").append(getTableName()).append(" ( _id  INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(" user_order_id INTEGER,");
        sb.append(" user_id INTEGER,");
        sb.append(" goods_id INTEGER,");
        sb.append(" buy_time INTEGER,");
        sb.append(" expire_time INTEGER,");
        sb.append(" order_sn TEXT)");

        return sb.toString();
    }

    @Override
    public String getTableIndexSql() {
        return null;
    }

    @Override
    public String getTableKey() {
        // buy_time, not user_order_id, is the key, so two orders with the same buy_time share one
        // key value.
        return "buy_time";
    }

    @Override
    public String getTableKeyValue() {
        // Turns the long into text, so 1500 becomes "1500", the same form deteteTable binds when
        // it deletes.
        return ""+buy_time;
    }

    @Override
    public String getTableName() {
        return TAG;
    }

    public int getUser_id() {
        return this.user_id;
    }

    public int getUser_order_id() {
        return this.user_order_id;
    }

    public void setBuy_time(final long buy_time) {
        this.buy_time = buy_time;
    }

    public void setExpire_time(final long expire_time) {
        this.expire_time = expire_time;
    }

    public void setGoods_id(final int goods_id) {
        this.goods_id = goods_id;
    }

    public void setOrder_sn(final String order_sn) {
        this.order_sn = order_sn;
    }

    public void setUser_id(final int user_id) {
        this.user_id = user_id;
    }

    public void setUser_order_id(final int user_order_id) {
        this.user_order_id = user_order_id;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("UserOrder{");
        sb.append("user_order_id=").append(this.user_order_id);
        sb.append(", user_id=").append(this.user_id);
        sb.append(", goods_id=").append(this.goods_id);
        sb.append(", buy_time=").append(this.buy_time);
        sb.append(", expire_time=").append(this.expire_time);
        sb.append(", order_sn='").append(this.order_sn).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public UserOrder mapRow(Cursor cursor) {
        // Builds a new order from the current cursor row, reading by column name; this instance
        // only acts as the mapper.
        UserOrder userOrder=new UserOrder();
        userOrder.setUser_order_id(cursor.getInt(cursor.getColumnIndex("user_order_id")));
        userOrder.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
        userOrder.setGoods_id(cursor.getInt(cursor.getColumnIndex("goods_id")));
        userOrder.setBuy_time(cursor.getLong(cursor.getColumnIndex("buy_time")));
        userOrder.setExpire_time(cursor.getLong(cursor.getColumnIndex("expire_time")));
        userOrder.setOrder_sn(cursor.getString(cursor.getColumnIndex("order_sn")));

        return userOrder;
    }

    @Override
    public ContentValues getContentValues() {
        // All six fields are always put, order_sn even when it is null.
        ContentValues contentValues=new ContentValues();
        contentValues.put("user_order_id",user_order_id);
        contentValues.put("user_id",user_id);
        contentValues.put("goods_id",goods_id);
        contentValues.put("buy_time",buy_time);
        contentValues.put("expire_time",expire_time);
        contentValues.put("order_sn",order_sn);

        return contentValues;
    }
    public static void deteteTable(UserOrder table) {
        // Deletes every row whose buy_time equals this order's buy_time as text, so other orders
        // with the same buy_time are removed as well.
        DatabaseManager.getInstance().deleteRows(table.getTableName(), "  " + table.getTableKey() + " = ?  ", new String[]{table.getBuy_time() + ""});
    }

    public static void insert(UserOrder table) {
        DatabaseManager.getInstance().saveModel(table);
    }

    public static List<UserOrder> getAllTableToList() {
        // Matches all rows through 1=1 and turns an empty result into null, so callers must check
        // for null.
        List<UserOrder> list = DatabaseManager.getInstance().queryWhere(new UserOrder(), "  1=1 ", null);
        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    public static UserOrder findItemByIdDB(String order_id) {

        // The argument is compared with buy_time, so a match needs the buy time as text, for
        // example "1500"; user_order_id is not consulted, and the first matching row is returned.
        return DatabaseManager.getInstance().queryFirst(new UserOrder(), "  buy_time =  ?  ", new String[]{order_id});
    }
}
