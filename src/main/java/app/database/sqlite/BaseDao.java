/*
 * Wraps a WCDB SQLiteDatabase with helpers for insert, update, upsert, delete, count, existence
 * checks and row queries, most of which catch every exception, print it and return 0, FALSE, null
 * or a partial list instead of throwing. Query helpers take a TableModel, which supplies the table
 * name and turns each cursor row into an object through mapRow, while write helpers take the
 * model's ContentValues and its key column and value. The transaction helpers are meant to be
 * called in the order begin, work, setTransactionSuccessful, end; ending without marking success
 * rolls the work back.
 */
package app.database.sqlite;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteClosable;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.database.model.TableModel;

public class BaseDao {
    /**
     * Name of the row-id column; the by-id helpers write "_id" as a literal, so a rename must
     * change them as well.
     */
    public static final String ID_COLUMN = "_id";
    /**
     * Used directly by every helper; only the transaction and close helpers check it for null, and
     * the others end in their catch block and return the default value when it is unset.
     */
    protected SQLiteDatabase database;
    protected SQLiteOpenHelper dbHelper;

    /**
     * Protected, so instances come only from subclasses or code in this package, which must also
     * set database before any helper is called.
     */
    protected BaseDao() {
    }

    /**
     * Runs raw SQL with bound arguments and maps each row through dao.mapRow; an empty result
     * gives an empty list.
     */
    public <T> List<T> queryList(TableModel<T> dao, String sql, String[] selectionArgs) {
        Cursor cursor = null;
        List<T> list = null;
        try {
            try {
                cursor = this.database.rawQuery(sql, selectionArgs);
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list.add(dao.mapRow(cursor));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If rawQuery itself fails, list is still null and null is returned; if mapRow
                // fails partway, the rows mapped so far are returned.
                return list;
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Marks the open transaction so that endTransaction commits it instead of rolling it back; it
     * must come after all the work and before endTransaction.
     */
    public void setTransactionSuccessful() {
        SQLiteDatabase db = this.database;
        if (db != null) {
            db.setTransactionSuccessful();
        }
    }

    /**
     * Returns the number of rows changed, or 0 on any exception, so a failure looks the same as a
     * where clause that matched nothing.
     */
    public int updateRows(String tableName,ContentValues values, String sql,  String[] bindParams) {
        try {
            return this.database.update(tableName, values, sql, bindParams);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int updateById(String tableName, String id, ContentValues contentValues) {
        try {
            // The id is bound as a string parameter, which SQLite compares against the integer _id
            // column using its type-affinity rules.
            return this.database.update(tableName, contentValues, "_id =? ", new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Starts a transaction that stays open until endTransaction; each begin needs a matching end,
     * usually in a finally block.
     */
    public void beginTransaction() {
        SQLiteDatabase db = this.database;
        if (db != null) {
            db.beginTransaction();
        }
    }

    public void closeDatabase() {
        SQLiteClosable db = this.database;
        if (db != null) {
            db.close();
        }
    }

    /**
     * whereClause is passed as written with its ? placeholders filled from whereArgs; a null
     * whereClause deletes every row.
     */
    public int deleteRows(String tableName,String whereClause, String[] whereArgs) {
        try {
            return this.database.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int deleteByField(String tableName, String sqlName, String value) {
        try {
            // Only the value is bound; sqlName is pasted into the SQL text, so it must be a real
            // column name.
            return this.database.delete(tableName, sqlName + "=?", new String[]{value});
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int deleteById(String tableName, String id) {
        try {
            return deleteByField(tableName,"_id", id);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Builds one placeholder per id and deletes every row whose _id is in the list; with no ids
     * nothing runs, and failures are swallowed without a result.
     */
    public void deleteByIds(String tableName, Object... args) {
        try {
            if (args.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (Object obj : args) {
                    sb.append("?");
                    sb.append(",");
                }
                // Drops the trailing comma, e.g. three ids give "?,?,?" and the SQL "delete from T
                // where _id in(?,?,?)".
                sb.deleteCharAt(sb.length() - 1);
                this.database.execSQL("delete from " + tableName + " where _id in(" + sb + ")", args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Boolean isAvailable() {
        return Boolean.TRUE;
    }

    /**
     * Commits if setTransactionSuccessful was called since beginTransaction, otherwise rolls back.
     */
    public void endTransaction() {
        SQLiteDatabase db = this.database;
        if (db != null) {
            db.endTransaction();
        }
    }

    /**
     * Runs SQL that returns no rows; errors are printed and dropped, so the caller cannot tell
     * whether it succeeded.
     */
    public void execute(String sql) {
        try {
            this.database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void executeWithArgs(String sql, Object[] bindArgs) {
        try {
            this.database.execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows, returning 0 both when the count is zero and on any exception.
     */
    public Integer countRows(String tableName, String where, String[] whereArgs) {
        Cursor cursor = null;
        try {
            try {
                if (TextUtils.isEmpty(where)) {
                    where = " 1=1  ";
                }
                // An empty where was already replaced with " 1=1 ", so the query always takes the
                // "where (...)" form; e.g. where "type=?" gives "select count(*) from T where
                // (type=?)".
                cursor = TextUtils.isEmpty(where) ? this.database.rawQuery("select count(*) from " + tableName, null) : this.database.rawQuery("select count(*) from " + tableName+ " where (" + where + ")", whereArgs);
                if (cursor.moveToNext()) {
                    return cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        return 0;
    }

    public long insertModel(TableModel tableModel) {
        try {
            // Returns the new row id from insert, or 0 if an exception was thrown.
            return this.database.insert(tableModel.getTableName(), null, tableModel.getContentValues());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public long insertRow(String tableName, ContentValues values) {
        try {
            return this.database.insert(tableName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Inserts every model in one transaction, so they are committed together or not at all.
     */
    public <T extends TableModel> long insertAll(ArrayList<T> list) {
        long count = 0;
        try {
            try {
                this.database.beginTransaction();
                Iterator<T> it = list.iterator();
                while (it.hasNext()) {
                    T model = it.next();
                    this.database.insert(model.getTableName(), null, model.getContentValues());
                    // Counts loop iterations, not confirmed inserts; if an exception stops the
                    // loop, the count so far is returned while endTransaction rolls the batch
                    // back.
                    count++;
                }
                this.database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        } finally {
            // Runs even after a caught exception; since setTransactionSuccessful was skipped in
            // that case, the inserts are discarded.
            this.database.endTransaction();
        }
    }

    //修改　或者　保存
    public long saveModel(TableModel tableModel) {
        // Checks for a row whose key column equals the model's key value and inserts if none
        // exists; the return value is then a row id for an insert but an affected-row count for an
        // update.
        try {
            if (!existsBy(tableModel.getTableName(), tableModel.getTableKey(), tableModel.getTableKeyValue())) {
                return this.database.insert(tableModel.getTableName(), null, tableModel.getContentValues());
            }
            // Updates every row sharing that key value, e.g. key recordId=42 updates all rows with
            // recordId 42.
            return this.database.update(tableModel.getTableName(), tableModel.getContentValues(), tableModel.getTableKey() +"   = ?  ", new String[]{tableModel.getTableKeyValue()});
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 修改或者保存  多个where 条件
    public long saveWhere(TableModel tableModel, String[] sqlName, String[] sqlValue) {
        // sqlName and sqlValue are parallel arrays: each name becomes "name = ?" joined by "and",
        // and the values fill the placeholders in the same order.
        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append("select * from "+tableModel.getTableName());
            if (sqlName != null && sqlName.length > 0) {
                buffer.append("  where  ");
                for (int i = 0; i < sqlName.length; i++) {
                    if(i != 0){
                        buffer.append("  and  ");
                    }
                    buffer.append("   "+sqlName[i] +" = ?  ");
                }
            }
            // existsQuery reads column 0 of the first row, here the table's first column from
            // select *, and treats a positive value as a match.
            if (!existsQuery(buffer.toString(), sqlValue)) {  // 查询  查到没数据保存
                long res = this.database.insert(tableModel.getTableName(), null, tableModel.getContentValues());
                return res;
            }
            // Rebuilds only the condition part without "select" or "where", because update takes
            // the bare where clause; with a null sqlName this loop throws and the method returns
            // 0.
            buffer.delete(0,buffer.length());
            for (int i = 0; i < sqlName.length; i++) {
                if(i != 0){
                    buffer.append("  and  ");
                }
                buffer.append("   "+sqlName[i] +" = ?  ");
            }
            return this.database.update(tableModel.getTableName(), tableModel.getContentValues(), buffer.toString(), sqlValue);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Upserts each model by its key inside one transaction, using the same insert-or-update choice
     * as saveModel; the count counts models processed, not rows written.
     */
    public long saveAll(ArrayList<TableModel> arrayList) {
        long count = 0;
        try {
            try {
                this.database.beginTransaction();
                Iterator<TableModel> it = arrayList.iterator();
                while (it.hasNext()) {
                    TableModel tableModel = it.next();
                    if (!existsBy(tableModel.getTableName(), tableModel.getTableKey(), tableModel.getTableKeyValue())) {
                        this.database.insert(tableModel.getTableName(), null, tableModel.getContentValues());
                    } else {
                        this.database.update(tableModel.getTableName(), tableModel.getContentValues(), tableModel.getTableKey() +"   =  ? ", new String[]{tableModel.getTableKeyValue()});
                    }
                    count++;
                }
                this.database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Builds "SELECT COUNT(*) FROM T WHERE col =?" with only the value bound, so tableName and
     * sqlName must be trusted identifiers.
     */
    public Boolean existsBy(String tableName, String sqlName, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT COUNT(*) FROM ");
        sb.append(tableName);
        sb.append(" WHERE ");
        sb.append(sqlName);
        sb.append(" =?");
        try {
            return existsQuery(sb.toString(), new String[]{value});
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    public Boolean existsById(String tableName, String id) {
        try {
            return existsBy(tableName, "_id", id);
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    /**
     * Expects SQL whose first column of the first row is a count; returns TRUE only when that
     * value is above 0, and FALSE on no rows or any exception.
     */
    public Boolean existsQuery(String sql, String[] bindParams) {
        Cursor rawQuery = null;
        try {
            rawQuery = this.database.rawQuery(sql, bindParams);
            if (rawQuery.moveToFirst()) {
                if (rawQuery.getInt(0) <= 0) {
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        } finally {
            if (rawQuery != null) {
                try {
                    rawQuery.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * order is appended verbatim after the table name, e.g. "order by time desc", so it may also
     * hold a where clause; an empty string selects all rows.
     */
    public <T> List<T> queryOrdered(TableModel<T> dao, String order) {
        List<T> list = null;
        Cursor cursor = null;
        try {
            try {
                cursor = this.database.rawQuery("select * from " + dao.getTableName() + "    " + order, null);
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list.add(dao.mapRow(cursor));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return list;
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Returns rows from the model's table matching a where fragment, skipping startResult rows and
     * returning at most maxResult; an empty fragment becomes " 1=1 ", and errors give an empty
     * list.
     */
    public <T> List<T> queryPage(TableModel<T> dao, String sql, int startResult, int maxResult) {
        Cursor cursor = null;
        List<T> list = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(sql)) {
                sql = " 1=1  ";
            }
            // "limit ?,?" takes the offset first and then the count, e.g. startResult 20 and
            // maxResult 10 return rows 21 to 30.
            cursor = this.database.rawQuery("select * from " + dao.getTableName() + "  where  " + sql + " limit ?,?", new String[]{String.valueOf(startResult), String.valueOf(maxResult)});
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(dao.mapRow(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Like queryPage but without a limit; sql is only the condition after "where", with args bound
     * to its placeholders, and the result is never null.
     */
    public <T> List<T> queryWhere(TableModel<T> dao, String sql, String[] args) {
        Cursor cursor = null;
        List<T> list = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(sql)) {
                sql = " 1=1  ";
            }
            cursor = this.database.rawQuery("select * from " + dao.getTableName() + "  where  " + sql, args);
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(dao.mapRow(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Passes empty strings for the group, having, order and limit parts, which leaves those
     * clauses out of the query.
     */
    public <T> List<T> query(TableModel<T> dao, String table, String[] selectedArgs, String where, String[] whereArgs) {
        return queryFull(dao, table, selectedArgs, where, whereArgs, "", "", "", "");
    }
    /**
     * Delegates SQL building to database.query; selectedArgs are the column names, and where uses
     * palceholderArgs for its ? values.
     */
    public <T> List<T> queryFull(TableModel<T> dao, String table, String[] selectedArgs, String where, String[] palceholderArgs, String selectedGroups, String selectedFilter, String sortBy, String resultLimit) {
        Cursor cursor = null;
        List<T> list = null;
        try {
            try {
                cursor = this.database.query(table, selectedArgs, where, palceholderArgs, selectedGroups, selectedFilter, sortBy, resultLimit);
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list.add(dao.mapRow(cursor));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return list;
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Maps only the first matching row, returning null when nothing matches or when an exception
     * occurs.
     */
    public <T> T queryFirst(TableModel<T> dao, String sql, String[] args) {
        Cursor cursor = null;
        T t = null;
        try {
            try {
                String sql2 = sql;
                if (TextUtils.isEmpty(sql)) {
                    sql2 = " 1=1  ";
                }
                cursor = this.database.rawQuery("select * from " + dao.getTableName() + "  where  " + sql2, args);
                if (cursor.moveToFirst()) {
                    t = dao.mapRow(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        return t;
    }

}
