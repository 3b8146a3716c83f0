// Stand-in for WCDB's com.tencent.wcdb.Cursor: an android.database.Cursor, handed on by CursorAdapter.
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
