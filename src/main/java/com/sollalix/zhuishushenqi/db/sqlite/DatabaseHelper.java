/*
 * Opens the app's SQLite database with a name and version that start at built-in defaults.
 * Manifest meta-data, read once when the class loads, may replace either default. onCreate creates
 * no tables and only records the handle that close uses.
 */
package com.sollalix.zhuishushenqi.db.sqlite;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.util.Log;
import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.ZSReaderSDK;

public final class DatabaseHelper extends SQLiteOpenHelper {
	
    private static int dbVersion = 63;
    
    private SQLiteDatabase db;
    
    private static String dbName = "zhuishushenqi.db";
    
    // Database name and version may be overridden by the manifest meta-data
    static {
        Context context = ZSReaderSDK.getApp();
        ApplicationInfo appInfo;
        // Any exception, such as a null context or an application without meta-data, is swallowed,
        // and both defaults remain.
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            String dbName = appInfo.metaData.getString("AA_DB_NAME");
            int dbVersion = appInfo.metaData.getInt("AA_DB_VERSION");
            // The default name stays when e.r(dbName) is true. A missing version reads as 0 from
            // the Bundle, so an absent or zero AA_DB_VERSION keeps 63, while a value of 70
            // replaces it.
            DatabaseHelper.dbName = e.r(dbName) ? DatabaseHelper.dbName : dbName;
            DatabaseHelper.dbVersion = dbVersion <= 0 ? DatabaseHelper.dbVersion : dbVersion;
            Log.e("AAA", DatabaseHelper.dbName);
        } catch (Exception e) {
        }
    }
	
    public DatabaseHelper(Context context) {
        this(context, dbName, null, dbVersion);
    }
	
    private DatabaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory cursorFactory,
            int version) {
        super(context, dbName, null, version);
    }
	
    @Override
    public final void close() {
        if (db != null) {
            db.close();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
