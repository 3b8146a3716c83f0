// Stand-in for WCDB's SQLiteClosable: the closable base of the stand-in SQLiteDatabase.
package com.tencent.wcdb.database;

import java.io.Closeable;

public abstract class SQLiteClosable implements Closeable {
    @Override
    public abstract void close();
}
