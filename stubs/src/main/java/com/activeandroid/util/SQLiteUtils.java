/*
 * Stand-in for ActiveAndroid (not served by any registry): runs a statement with bound arguments on
 * the ActiveAndroid database.
 */
package com.activeandroid.util;

import com.activeandroid.Cache;

public final class SQLiteUtils {
    public static void execSql(String sql, Object[] bindArgs) {
        Cache.openDatabase().execSQL(sql, Cache.toBindArgs(bindArgs));
    }
}
