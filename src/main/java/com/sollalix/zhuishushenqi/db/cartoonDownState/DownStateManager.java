/*
 * Reads and deletes rows of the DownStateInfo table through the shared DatabaseManager rather than
 * through ActiveAndroid queries. loadAll turns each row into a map entry from bookId to the
 * chapter list that Gson parses from its jsonModel column. deleteByBookId removes every row for
 * one bookId.
 */
package com.sollalix.zhuishushenqi.db.cartoonDownState;

import android.database.Cursor;

import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.db.sqlite.DatabaseManager;
import com.sollalix.zhuishushenqi.reader.cartoon.DownloadChapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DownStateManager {
	
	private DownStateManager(){
		
	}
	private static DownStateManager instance;
	public synchronized static DownStateManager getInstance() {
        if (instance == null) {
            instance = new DownStateManager();
        }
        return instance;
    }
	
    /**
     * 加载所有下载专辑章节的状态信息
     */
    public final Map<String, List<DownloadChapter>> loadAll(){
		DatabaseManager dm = DatabaseManager.getInstance();
	    Cursor cursor = dm.query("DownStateInfo", null, null, null, null, null, null, null);
	    Gson gson = new Gson();
	    Map<String, List<DownloadChapter>> map = new HashMap<String, List<DownloadChapter>>();
	    // Each row becomes one map entry; if two rows share a bookId, the later row in cursor
	    // order replaces the earlier list. A null jsonModel yields a null list from Gson.
	    while (cursor.moveToNext()) {
	    	String bookId = cursor.getString(cursor.getColumnIndex("bookId"));
	    	String chapterList = cursor.getString(cursor.getColumnIndex("jsonModel"));
	    	Type listType = new DownStateListType(this).getType();
	    	List<DownloadChapter> list = gson.fromJson(chapterList, listType);
	    	map.put(bookId, list);
	    }
	    cursor.close();
	    
	    return map;
	}
    
    /**
     * 根据bookId删除专辑
     * @param bookId
     */
    public static void deleteByBookId(String bookId){
    	DatabaseManager dm = DatabaseManager.getInstance();
		// The id is bound as an argument rather than joined into the SQL, so its characters are
		// matched literally.
		String where = "bookId=?";
		String[] values = { bookId };
		dm.delete("DownStateInfo", where, values);
    }
    
}
