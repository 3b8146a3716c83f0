// Stand-in helper for WCDB: wraps an android.database.sqlite cursor as a com.tencent.wcdb.Cursor.
package com.tencent.wcdb;

import android.database.CursorWrapper;

public class CursorAdapter extends CursorWrapper implements Cursor {
    public CursorAdapter(android.database.Cursor cursor) {
        super(cursor);
    }
}
