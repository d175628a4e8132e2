/*
 * Stand-in for ActiveAndroid (not served by any registry): SELECT * FROM the table of a Model.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
