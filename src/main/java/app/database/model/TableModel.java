/*
 * Contract that lets a row type map itself to and from a database table: read a row from a cursor,
 * write its fields as ContentValues, and give its key, table name, create SQL and index SQL.
 */
package app.database.model;

import android.content.ContentValues;

import com.tencent.wcdb.Cursor;

public interface TableModel <T> {

    /**
     * 数据库mapRow
     */
    public T mapRow(Cursor cursor);


    /**
     * Column values for this row, keyed by column name, for insert or update.
     */
    public ContentValues getContentValues();

    /**
     * 表唯一id
     */
    public String getTableKeyValue();

    /**
     * 表唯一字段
     */
    public String getTableKey();

    /**
     * 表名
     */
    public String getTableName();

    /**
     * 建表语句
     */
    public String getTableCreateSql();

    /**
     * 建立表索引语句
     */
    public String getTableIndexSql();
}
