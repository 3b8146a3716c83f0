package app.database.sqlite;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import app.database.model.TableModel;

import java.util.Arrays;

/**
 * 升级数据库
 */

public class SQLiteUpdateUtils {
	
	public static final String TAG = "SQLiteUpdateUtils";

	public enum UpdateType{
		/**
		 * 添加字段
		 */
		ADD,

		/**
		 * 删除字段
		 */
		DELETE
	}

	/**
	 * Returns the table's column names in schema order. It returns null when the query gives no
	 * cursor or has no "name" column.
	 */
	private static String[] getTableColumns(SQLiteDatabase db, String tableName) {
		String sql = "PRAGMA table_info(" + tableName + ")";
		Cursor cursor = null;

		String[] columnNames = null;
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor == null) {
				return null;
			}
			int i = 0;
			// 遍历所有列名，存入数组
			int columnIndex = cursor.getColumnIndex("name");
			if (columnIndex == -1) {
				return null;
			}
			// Sized from the row count, so each table_info row fills exactly one slot.
			columnNames = new String[cursor.getCount()];
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				columnNames[i] = cursor.getString(columnIndex);
				i++;
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return columnNames;
	}

	/**
	 * 通过临时表迁移数据，升级表结构
	 * @param db 数据库
	 * @param model 表模型
	 * @param type 升级类型
	 */
	public static <T> void migrateTable(SQLiteDatabase db, TableModel<T> model, UpdateType type) {
		String oldTableName = model.getTableName();
		db.beginTransaction();
		try {
			String temporaryTableName = oldTableName + "_temp";   
			// 修改原表的名称为temporaryTableName
			db.execSQL("ALTER TABLE " + oldTableName + " RENAME TO " + temporaryTableName);
			String createTableSQL = model.getTableCreateSql();
			db.execSQL(createTableSQL); // 执行create操作
			String fields;
			// ADD copies the old table's columns, which the wider new table also has; DELETE
			// copies the new table's columns, which all exist in the old one. For example, old (a,
			// b) and new (a, b, c) with ADD gives "[a, b]", stripped to "a, b".
			if (type == UpdateType.ADD){
				fields = Arrays.toString(getTableColumns(db, temporaryTableName)).replace("[", "").replace("]", "");
			}else if (type == UpdateType.DELETE){
				//新表字段
				fields = Arrays.toString(getTableColumns(db, oldTableName)).replace("[", "").replace("]", "");
			}else{
				throw new IllegalArgumentException("OPERATION_TYPE error");
			}
			// The same column list is used on both sides, so values line up by name, not by
			// position.
			db.execSQL("INSERT INTO " + oldTableName + " (" + fields + ") "
					+ " SELECT " + fields + " FROM " + temporaryTableName); //插入数据
			db.execSQL("DROP TABLE IF EXISTS " + temporaryTableName);  // 删除临时表 
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown unchecked so the caller sees the failure; because setTransactionSuccessful
			// was not reached, endTransaction rolls back the rename and create.
			throw new RuntimeException(e);
		}finally {
			db.endTransaction();
		}
	}

}
