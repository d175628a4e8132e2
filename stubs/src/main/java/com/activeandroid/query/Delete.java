/*
 * Stand-in for ActiveAndroid (not served by any registry): DELETE FROM the table of a Model.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
