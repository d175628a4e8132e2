/*
 * Stand-in for ActiveAndroid (not served by any registry): the FROM part of a Select or Delete,
 * with its WHERE clauses (joined by AND, values bound as parameters), ORDER BY and LIMIT.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        if (args != null) {
            this.args.addAll(Arrays.asList(args));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    private String toSql() {
        StringBuilder sql = new StringBuilder(delete ? "DELETE FROM " : "SELECT * FROM ")
                .append(Cache.getTableName(type));
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (!delete && orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (!delete && limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    /** The matching rows of a Select (an empty list when none match); null for a Delete. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (delete) {
            Cache.openDatabase().execSQL(toSql(), Cache.toBindArgs(args.toArray()));
            return null;
        }
        List<T> rows = new ArrayList<T>();
        Cursor cursor = Cache.openDatabase().rawQuery(toSql(), Cache.toSelectionArgs(args));
        try {
            while (cursor.moveToNext()) {
                rows.add((T) Cache.load(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** The first matching row of a Select, or null; a Delete deletes and returns null. */
    public <T extends Model> T executeSingle() {
        if (delete) {
            execute();
            return null;
        }
        String saved = limit;
        limit = "1";
        try {
            List<T> rows = execute();
            return rows.isEmpty() ? null : rows.get(0);
        } finally {
            limit = saved;
        }
    }
}
