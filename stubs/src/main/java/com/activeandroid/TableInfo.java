/*
 * Stand-in for ActiveAndroid (not served by any registry): the table of a Model class, its columns
 * and how field values map to SQLite values.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TableInfo {
    static final String ID = "Id";

    final Class<? extends Model> type;
    final String tableName;
    /** Column name to field, in declaration order (superclass fields first). */
    final Map<String, Field> columns = new LinkedHashMap<String, Field>();
    private final Set<String> unique = new HashSet<String>();

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        this.tableName = table != null ? table.name() : type.getSimpleName();
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String name = column.name().length() > 0 ? column.name() : field.getName();
                field.setAccessible(true);
                columns.put(name, field);
                if (column.unique()) {
                    unique.add(name);
                }
            }
        }
    }

    /** Creates the table if it is missing and adds the columns an older table lacks. */
    void ensureTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName))
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sql.append(", ").append(quote(e.getKey())).append(' ').append(sqlType(e.getValue().getType()));
            if (unique.contains(e.getKey())) {
                sql.append(" UNIQUE ON CONFLICT FAIL");
            }
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(tableName) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        // Columns that an existing table lacks are added here on every call; ActiveAndroid itself
        // only creates missing tables and leaves new columns of an existing table to migration
        // scripts in the app's assets.
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!existing.contains(e.getKey())) {
                db.execSQL("ALTER TABLE " + quote(tableName) + " ADD COLUMN " + quote(e.getKey()) + ' '
                        + sqlType(e.getValue().getType()));
            }
        }
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            Object value;
            try {
                value = Cache.toSqlValue(e.getValue().get(model));
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
            String key = quote(e.getKey());
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof Long) {
                values.put(key, (Long) value);
            } else if (value instanceof Double) {
                values.put(key, (Double) value);
            } else if (value instanceof byte[]) {
                values.put(key, (byte[]) value);
            } else {
                values.put(key, value.toString());
            }
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void load(Model model, Cursor cursor) {
        int idIndex = cursor.getColumnIndex(ID);
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            model.setId(cursor.getLong(idIndex));
        }
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            int index = cursor.getColumnIndex(e.getKey());
            if (index < 0) {
                continue;
            }
            Field field = e.getValue();
            Class<?> t = field.getType();
            boolean isNull = cursor.isNull(index);
            Object value;
            if (t == int.class) {
                value = cursor.getInt(index);
            } else if (t == long.class) {
                value = cursor.getLong(index);
            } else if (t == short.class) {
                value = cursor.getShort(index);
            } else if (t == byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (t == boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (t == float.class) {
                value = cursor.getFloat(index);
            } else if (t == double.class) {
                value = cursor.getDouble(index);
            } else if (isNull) {
                value = null;
            } else if (t == String.class) {
                value = cursor.getString(index);
            } else if (t == Integer.class) {
                value = cursor.getInt(index);
            } else if (t == Long.class) {
                value = cursor.getLong(index);
            } else if (t == Short.class) {
                value = cursor.getShort(index);
            } else if (t == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (t == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (t == Float.class) {
                value = cursor.getFloat(index);
            } else if (t == Double.class) {
                value = cursor.getDouble(index);
            } else if (t == Date.class) {
                value = new Date(cursor.getLong(index));
            } else if (t == byte[].class) {
                value = cursor.getBlob(index);
            } else if (t.isEnum()) {
                value = Enum.valueOf((Class<Enum>) t, cursor.getString(index));
            } else {
                // Any other field type throws here, including char and Character (which sqlType
                // stores as TEXT) and references to another Model; ActiveAndroid itself reads a
                // char as the first character of the text, loads a related Model by its stored id
                // and applies registered type serializers.
                throw new IllegalArgumentException("Unsupported column type " + t.getName());
            }
            try {
                field.set(model, value);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class || t.isEnum()) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }
}
