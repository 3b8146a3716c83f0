/*
 * Maps goods rows to and from a table in the shared DatabaseManager database, using the TableModel
 * callbacks that manager relies on. A Goods object is a plain value holder whose fields match the
 * table columns one to one. getTableCreateSql, getContentValues and mapRow must use the same
 * column names. Static helpers look a row up by name, insert, delete by name and list every row.
 * The goods name is the table key.
 */
package com.allario.pad.bean;

import android.content.ContentValues;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;
import com.allario.pad.data.DatabaseManager;

import java.io.Serializable;
import java.util.List;

//商品表
public class Goods implements Serializable, TableModel<Goods> {
    /**
     * Also serves as the table name, so the table name follows the class's simple name.
     */
    private static final String TAG = Goods.class.getSimpleName();

    private String goods_name;
    private int goods_kinds;
    private int goods_price;
    private String goods_desc;
    private int goods_stock;
    /**
     * Stored as an INTEGER column; the code gives no other meaning to its values.
     */
    private int is_virtual;
    private String goods_pic;

    public Goods() {
    }

    public Goods(String goods_name, int goods_kinds, int goods_price, String goods_desc, int goods_stock, int is_virtual, String goods_pic) {
        this.goods_name = goods_name;
        this.goods_kinds = goods_kinds;
        this.goods_price = goods_price;
        this.goods_desc = goods_desc;
        this.goods_stock = goods_stock;
        this.is_virtual = is_virtual;
        this.goods_pic = goods_pic;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public int getGoods_kinds() {
        return goods_kinds;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public int getGoods_price() {
        return goods_price;
    }

    public int getGoods_stock() {
        return goods_stock;
    }

    public int getIs_virtual() {
        return is_virtual;
    }

    /**
     * 根据商品名称查找商品
     *
     * @param goods_name 商品名称
     * @return 商品的一行数据
     */
    public static Goods findItemByNameDB(String goods_name) {
        // Uses the shared singleton manager; each call passes a fresh Goods only so the manager
        // can call its mapRow and getTableName.
        DatabaseManager dbm = DatabaseManager.getInstance();
        // Binds the name as an argument rather than building it into the SQL text.
        return dbm.queryFirst(new Goods(), "  goods_name =  ?  ", new String[]{goods_name});
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public void setGoods_kinds(int goods_kinds) {
        this.goods_kinds = goods_kinds;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public void setGoods_price(int goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_stock(int goods_stock) {
        this.goods_stock = goods_stock;
    }

    public void setIs_virtual(int is_virtual) {
        this.is_virtual = is_virtual;
    }


    /**
     * 插入一个新的数据 Insert a new data
     */
    public static void insert(Goods table) {
        DatabaseManager dbm = DatabaseManager.getInstance();
        dbm.saveModel(table);
    }

    /**
     * 根据名称删除数据行 Delete A row according to the name
     */
    public static void deleteTable(Goods table) {
        DatabaseManager dbm = DatabaseManager.getInstance();
        // The where clause is built from getTableKey, giving "  goods_name = ?  ".
        String whereClause = "  " + table.getTableKey() + " = ?  ";
        String[] args = new String[]{table.getGoods_name()};
        // goods_name has no unique constraint, so every row with this name is deleted.
        dbm.deleteRows(new Goods().getTableName(), whereClause, args);
    }


    /**
     * 查询出所有的数据
     *
     * @return List, null when empty
     */

    public static List<Goods> getAllTableToList() {
        DatabaseManager dbm = DatabaseManager.getInstance();
        // The " 1=1 " condition matches every row.
        List<Goods> list = dbm.queryWhere(new Goods(), " 1=1 ", null);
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
        return "goods_name";
    }

    /**
     * The key field value
     */
    @Override
    public String getTableKeyValue() {
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        return "" + goods_name;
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
        createStrBuffer.append("goods_name TEXT, ");
        createStrBuffer.append("goods_kinds INTEGER, ");
        createStrBuffer.append("goods_price INTEGER, ");
        createStrBuffer.append("goods_desc TEXT, ");
        createStrBuffer.append("goods_stock INTEGER, ");
        createStrBuffer.append("is_virtual INTEGER, ");
        createStrBuffer.append("goods_pic TEXT)");
        return createStrBuffer.toString();
    }

    /**
     * 将对应列放入ContentValues
     * Values put the corresponding columns into ContentValues
     */
    @Override
    public ContentValues getContentValues() {
        // Fills every model column except _id.
        ContentValues values = new ContentValues();
        values.put("goods_name", goods_name);
        values.put("goods_kinds", goods_kinds);
        values.put("goods_price", goods_price);
        values.put("goods_desc", goods_desc);
        values.put("goods_stock", goods_stock);
        values.put("is_virtual", is_virtual);
        values.put("goods_pic", goods_pic);
        return values;
    }

    @Override
    public Goods mapRow(Cursor cursor) {
        Goods t = new Goods();
        t.setGoods_name(cursor.getString(cursor.getColumnIndex("goods_name")));
        t.setGoods_kinds(cursor.getInt(cursor.getColumnIndex("goods_kinds")));
        t.setGoods_price(cursor.getInt(cursor.getColumnIndex("goods_price")));
        t.setGoods_desc(cursor.getString(cursor.getColumnIndex("goods_desc")));
        t.setGoods_stock(cursor.getInt(cursor.getColumnIndex("goods_stock")));
        t.setIs_virtual(cursor.getInt(cursor.getColumnIndex("is_virtual")));
        t.setGoods_pic(cursor.getString(cursor.getColumnIndex("goods_pic")));
        return t;
    }
}
