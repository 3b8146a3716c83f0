/*
 * Holds one SQLite JDBC connection URL and a fixed array of three SQL query strings.
 */
package app.util;

public class DbConfig {
	public static final String URL = "jdbc:sqlite:D:\\XPCRes\\xpc_lab.db";
	public static final String[] QUERIES = { 
			  "SELECT phonename,udid,version FROM phonestatus WHERE status = 'online'"
			, "select * from score"  
			, "select distinct field from table_name"        
	};
}
