/*
 * One shared instance, and save is synchronized on it, so two saves never interleave. save gathers
 * the ids the server listed, finds the next free order among the kept channels, then updates or
 * inserts each listed channel and finally deletes the ones no longer listed.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.ContentValues;

import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.sqlite.DatabaseManager;
import com.sollalix.zhuishushenqi.model.BookCityBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the stored book-city channels (table BookCityInfo) in line with the channel list the
 * server sent: new channels are added shown (state 0) after the kept ones (orders count from 1, as
 * the tab positions read them), known ones get the server's title, link and gender but keep the
 * user's order and shown/hidden choice, and channels the server no longer lists are removed.
 */
public final class BookCityCacheManager {
    private static BookCityCacheManager instance;

    private BookCityCacheManager() {
    }

    public static synchronized BookCityCacheManager getInstance() {
        if (instance == null) {
            instance = new BookCityCacheManager();
        }
        return instance;
    }

    /**
     * stored must hold the table's current rows. An id missing from it is treated as new and
     * inserted.
     */
    public final synchronized void save(List<BookCityBean> pages, List<BookCityInfo> stored) {
        DatabaseManager db = DatabaseManager.getInstance();
        Map<String, BookCityInfo> known = new HashMap<String, BookCityInfo>();
        Set<String> listed = new HashSet<String>();
        for (BookCityBean page : pages) {
            listed.add(page.get_id());
        }
        // nextOrder is one more than the highest order among stored channels the server still
        // lists. For example, stored orders 1, 2 and 5 with order 5 delisted give 3, so new
        // channels get 3, 4 and so on.
        int nextOrder = 1;
        for (BookCityInfo info : stored) {
            known.put(info.getBookCity_Id(), info);
            if (listed.contains(info.getBookCity_Id())) {
                nextOrder = Math.max(nextOrder, info.getBookCity_Order() + 1);
            }
        }
        for (BookCityBean page : pages) {
            String id = page.get_id();
            // Pages without an id are neither stored nor updated.
            if (id == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("BookCity_Title", page.getTitle());
            values.put("BookCity_Url", page.getUrl());
            values.put("BookCity_Gender", page.getGender());
            if (known.containsKey(id)) {
                // The update writes only title, URL and gender, leaving the user's order, state
                // and Can_Edit as they were.
                db.update("BookCityInfo", values, "BookCity_Id=?", new String[] { id });
            } else {
                values.put("BookCity_Id", id);
                values.put("BookCity_Order", nextOrder++);
                values.put("BookCity_State", 0);
                // New channels can always be edited by the user.
                values.put("Can_Edit", 1);
                db.insert("BookCityInfo", null, values);
            }
        }
        // Deletes run last, after all inserts and updates.
        for (String id : known.keySet()) {
            if (!listed.contains(id)) {
                db.delete("BookCityInfo", "BookCity_Id=?", new String[] { id });
            }
        }
    }
}
