/*
 * Stand-in for ActiveAndroid (not served by any registry): a row of the table named by the
 * subclass's @Table; its @Column fields are the columns and "Id" is the row id.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(long id) {
        mId = id;
    }

    /**
     * Inserts the row when it has no id yet, otherwise updates the row with its id (inserting it
     * again if it was deleted meanwhile). Returns the id, or -1 when a constraint refused the
     * insert.
     */
    public final Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        SQLiteDatabase db = Cache.openDatabase();
        ContentValues values = info.toValues(this);
        if (mId != null) {
            int rows = db.update(TableInfo.quote(info.tableName), values, TableInfo.ID + "=?",
                    new String[]{String.valueOf(mId)});
            if (rows > 0) {
                return mId;
            }
            values.put(TableInfo.quote(TableInfo.ID), mId);
        }
        long id = db.insert(TableInfo.quote(info.tableName), null, values);
        if (id == -1) {
            return -1L;
        }
        mId = id;
        return mId;
    }

    /** Deletes this row; the object keeps its values but no longer has an id. */
    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = Cache.getTableInfo(getClass());
        Cache.openDatabase().delete(TableInfo.quote(info.tableName), TableInfo.ID + "=?",
                new String[]{String.valueOf(mId)});
        mId = null;
    }
}
