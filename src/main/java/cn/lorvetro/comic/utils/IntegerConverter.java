/*
 * Lets greenDAO store a List<Integer> entity property in a string column by writing it as a JSON
 * array with Gson and parsing it back on load.
 */
package cn.lorvetro.comic.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IntegerConverter implements PropertyConverter<List<Integer>, String> {
    private final Gson gson = new Gson();

    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds Integer elements; "[1,2]" becomes a list holding 1 and 2.
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        return gson.fromJson(databaseValue, type);
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return gson.toJson(entityProperty);
    }
}
