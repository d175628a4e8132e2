/*
 * Stand-in for ActiveAndroid (not served by any registry): UPDATE the table of a Model.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {
    private final Class<? extends Model> table;

    public Update(Class<? extends Model> table) {
        this.table = table;
    }

    /** The SET clause, e.g. "title = ?, updated = ?", with its arguments. */
    public Set set(String set, Object... args) {
        return new Set(table, set, args);
    }
}
