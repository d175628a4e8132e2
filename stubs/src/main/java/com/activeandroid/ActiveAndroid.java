/*
 * Stand-in for ActiveAndroid (not served by any registry): opens the SQLite database the Model
 * classes live in. The database is named by the manifest meta-data AA_DB_NAME (default
 * "Application.db") at version AA_DB_VERSION (default 1); the models are those listed in AA_MODELS
 * (comma-separated class names) plus those found on the class path, and any other Model gets its
 * table the first time it is used.
 */
package com.activeandroid;

import android.content.Context;

public final class ActiveAndroid {
    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        Cache.initialize(context);
    }
}
