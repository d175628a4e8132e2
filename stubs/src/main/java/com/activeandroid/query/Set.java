/*
 * Stand-in for ActiveAndroid (not served by any registry): the SET and WHERE parts of an Update,
 * values bound as parameters.
 */
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {
    private final Class<? extends Model> type;
    private final String set;
    private final List<Object> args = new ArrayList<Object>();
    private String where;

    Set(Class<? extends Model> type, String set, Object[] setArgs) {
        this.type = type;
        this.set = set;
        if (setArgs != null) {
            args.addAll(Arrays.asList(setArgs));
        }
    }

    public Set where(String where, Object... whereArgs) {
        this.where = where;
        if (whereArgs != null) {
            args.addAll(Arrays.asList(whereArgs));
        }
        return this;
    }

    public void execute() {
        String sql = "UPDATE " + Cache.getTableName(type) + " SET " + set + (where != null ? " WHERE " + where : "");
        Cache.openDatabase().execSQL(sql, Cache.toBindArgs(args.toArray()));
    }
}
