/*
 * Maps single characters through a pair table read from the ts.tab asset, and returns characters
 * without an entry unchanged. getInstance builds one shared converter on first use, so the asset
 * is read only then and later calls ignore their context.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChineseConverter {
    private static ChineseConverter instance;
    private Map<Character, Character> charMap;

    public static ChineseConverter getInstance(Context context) throws IOException {
        if (instance == null) {
            instance = new ChineseConverter(context);
        }
        return instance;
    }

    private ChineseConverter(Context context) throws IOException {
        // Every character read counts toward the pairs, line breaks included.
        List<Character> conversionTable = readChars(context, "ts.tab", "UTF-8");
        // An odd count throws out of the constructor, so instance stays null and a later
        // getInstance call tries again.
        if (conversionTable.size() % 2 != 0) {
            throw new RuntimeException("The conversion table may be damaged or not exists");
        }
        this.charMap = new HashMap<>();
        // The table holds character pairs; the second of each pair maps to the first
        for (int i = 0; i < conversionTable.size(); i += 2) {
            // For a table [x, y, z, w] the map gets y to x and w to z; a repeated key keeps the
            // pair read last.
            this.charMap.put(conversionTable.get(i + 1), conversionTable.get(i));
        }
    }

    public final Character convert(char source) {
        if (this.charMap.get(Character.valueOf(source)) == null) {
            return Character.valueOf(source);
        }
        return (Character) this.charMap.get(Character.valueOf(source));
    }

    private static List<Character> readChars(Context context, String file, String encoding) throws IOException {
        List<Character> chars = new ArrayList<>();
        InputStreamReader inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(file), encoding);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        while (true) {
            int c = reader.read();
            if (c == -1) {
                reader.close();
                return chars;
            }
            chars.add(Character.valueOf((char) c));
        }
    }
}
