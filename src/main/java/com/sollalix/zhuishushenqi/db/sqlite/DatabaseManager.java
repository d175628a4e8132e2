/*
 * Process-wide wrapper around one writable SQLiteDatabase. The first getInstance call builds a
 * DatabaseHelper from the SDK's application context and opens the database. Every later insert,
 * delete, update, query or SQL call goes to that same handle, and finalize closes it when the
 * instance is collected.
 */
package com.sollalix.zhuishushenqi.db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sollalix.zhuishushenqi.ZSReaderSDK;

public final class DatabaseManager {
	
	private DatabaseManager(){
		dbHelper = new DatabaseHelper(ZSReaderSDK.getApp());
		// Opening here may run the helper's onCreate, so the first getInstance call bears the cost
		// of creating or opening the file.
		database = dbHelper.getWritableDatabase();
	}
	
	private static DatabaseManager instance;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
    public synchronized static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }
	
    @Override
    protected final void finalize() throws Throwable {
		this.closeDatabase();
		super.finalize();
	}
    
    
    /**
     * Checks isOpen first so that an already closed handle is not closed again.
     */
    private synchronized void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }



    public final long insert(String table, String nullColumnHack, ContentValues values) {
        return database.insert(table, null, values);
    }

    public final int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    public final int update(String table, ContentValues values, String whereClause,
            String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    /**
     * The returned Cursor stays open until the caller closes it, as loadAll in DownStateManager
     * does.
     */
    public final Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public final Cursor query(String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.query(table, null, selection, selectionArgs, null, null, orderBy, null);
    }

    public final void execSQL(String sql) throws SQLException {
        database.execSQL(sql);
    }
    
}
