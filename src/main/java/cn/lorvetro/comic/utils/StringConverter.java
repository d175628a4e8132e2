/*
 * GreenDAO converter that saves a List<String> property as one JSON string column and reads it
 * back with Gson.
 */
package cn.lorvetro.comic.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of strings as a JSON array string in one database column.
 */
public class StringConverter implements PropertyConverter<List<String>, String> {
    private final Gson gson = new Gson();

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // TypeToken keeps the ArrayList<String> element type that erasure would lose, so Gson
        // builds a list of strings.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // A null or empty column value gives null, not an empty list, so callers must handle null.
        return gson.fromJson(databaseValue, type);
    }

    /**
     * A null list is written as the text null, which reads back as a null list.
     */
    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        // JSON keeps commas and quotes inside a title intact, which a joined string would not.
        return gson.toJson(entityProperty);
    }
}
