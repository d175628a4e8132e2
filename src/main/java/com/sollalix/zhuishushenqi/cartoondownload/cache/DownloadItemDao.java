/*
 * Stores the image entries of downloaded comic chapters in the DownloadItemInfo table through
 * DatabaseManager. Each entry is keyed by tocId, indx and imageUrl: saveItem uses findItem to
 * choose between insert and update on that key, and updateItemStatus changes only downStatus on
 * it. One lazily created instance is shared through a synchronized getInstance.
 */
package com.sollalix.zhuishushenqi.cartoondownload.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.sollalix.zhuishushenqi.db.DownloadItemInfo;
import com.sollalix.zhuishushenqi.db.sqlite.DatabaseManager;

import java.util.List;

/** 漫画章节内下载图片Dao **/
public final class DownloadItemDao {
	private  static DownloadItemDao instance;
	/**
	 * Package-visible so DownloadChapterDao can query the item table by name.
	 */
	String tableName = "DownloadItemInfo";

	public synchronized static DownloadItemDao getInstance() {
		if (null == instance)
			instance = new DownloadItemDao();
		return instance;
	}

	public void saveItem(DownloadItemInfo item) {
		ContentValues values = new ContentValues();
		values.put("imageUrl", item.imageUrl);
		values.put("tocId", item.tocId);
		values.put("downStatus", item.downStatus);
		values.put("indx", item.getIndex());
		values.put("chapterId", item.getChapterId());
		DownloadItemInfo item1 = findItem(item.tocId, item.getIndex(),
				item.imageUrl);
		if (item1 == null)
			DatabaseManager.getInstance().insert(tableName, null,
					values);
		else {
			// Same key as findItem; indx is an int and is concatenated, while the strings are
			// bound.
			String[] strs = { item.tocId, item.imageUrl };
			DatabaseManager.getInstance().update(tableName, values,
					"tocId=? and indx=" + item.getIndex() + " and imageUrl=?", strs);
		}

	}
	
	
	public void saveItems(List<DownloadItemInfo> items) {
		try {
			for (int i = 0 ; i < items.size() ; i++) {
				saveItem(items.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stored entry with this key, or null when none exists; if several rows match, the
	 * last one read wins. The returned item carries the tocId passed in.
	 */
	private DownloadItemInfo findItem(String tocId, int index,
                                      String imageUrl) {
		DownloadItemInfo item = null;
		String sql = "select * from " + tableName + " where tocId = " + "?"
				+ " and indx = " + index
				+ " and imageUrl = " + "?" + " ";
		Cursor cursor = DatabaseManager.getInstance().rawQuery(sql,
				new String[] { tocId, imageUrl });
		
		while (cursor.moveToNext()) {
			String imageUrlCursor = cursor.getString(cursor.getColumnIndex("imageUrl"));
			String downStatusCursor = cursor.getString(cursor.getColumnIndex("downStatus"));
			String chapterId = cursor.getString(cursor.getColumnIndex("chapterId"));
			int indx = cursor.getInt(cursor.getColumnIndex("indx"));
			item = new DownloadItemInfo(imageUrlCursor, downStatusCursor, tocId,
					indx,chapterId);
		}
		cursor.close();
		
		return item;
	}

	/***
	 * 更新DownloadItem下载状态
	 * 
	 * @param imageUrl
	 *            图片的下载地址
	 * @param downStatus
	 *            图片下载的状态
	 */
	public void updateItemStatus(String tocId, int index, String imageUrl,
			String downStatus) {
		// Only downStatus changes; when no row matches the key nothing is written.
		ContentValues values = new ContentValues();
		values.put("downStatus", downStatus);
		DatabaseManager.getInstance().update(tableName, values,
				"tocId = " + "?" + " and indx = " + index
						+ " and imageUrl=" + "?" + " ", new String[] { tocId, imageUrl });
	}

}
