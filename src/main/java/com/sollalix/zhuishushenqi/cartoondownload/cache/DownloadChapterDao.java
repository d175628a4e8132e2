/*
 * Persists comic chapter download records in the DownloadChapterInfo table through DatabaseManager
 * and reads them back with their image items. Chapters are keyed by tocId plus chapterId:
 * saveChapter inserts or updates by that pair, then hands each attached item to
 * DownloadItemDao.saveItem. Reads run a chapter query, then readChapters loads each chapter's
 * items from the item table by tocId and the chapter's indx. Flags are stored as 1 or 0 and
 * decoded by comparing with 1. One lazily created instance is shared through getInstance.
 */
package com.sollalix.zhuishushenqi.cartoondownload.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.db.DownloadItemInfo;
import com.sollalix.zhuishushenqi.db.sqlite.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节的存取.
 */
public final class DownloadChapterDao {
	/**
	 * Table for chapter rows; readChapters uses DownloadItemDao's tableName for the item rows.
	 */
	private static String chapterTable = "DownloadChapterInfo";
	private  static DownloadChapterDao instance;
    /**
     * Holds the last list loaded by resetDownloadingChapters; since the instance is shared, each
     * call replaces it.
     */
    private ArrayList<DownloadChapterInfo> chapters;

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public synchronized static DownloadChapterDao getInstance() {
		if (null == instance)
			instance = new DownloadChapterDao();
		return instance;
	}

	/**
	 * 保存章节.
	 */
	public void saveChapter(DownloadChapterInfo chapter) {
		ContentValues values = new ContentValues();
		values.put("totalpage", chapter.getTotalpage());
		values.put("partsize", chapter.getPartsize());
		values.put("title", chapter.getTitle());
		values.put("link", chapter.getLink());
		values.put("unreadble", chapter.isUnreadble() ? 1 : 0);
		values.put("currency", chapter.getCurrency());
		values.put("isVip", chapter.isVip() ? 1 :0 );
		values.put("chapterId", chapter.getChapterId());
		values.put("downloadedImageNums", chapter.getDownloadedImageNums());
		values.put("chapterDnldStatus",  chapter.getChapterDnldStatus());
		values.put("tocId", chapter.getTocId());
		values.put("downingChapterId", chapter.getDowningChapterId());
		values.put("indx", chapter.getIndex());
		values.put("isSelected", chapter.getSelected() ? 1 : 0);
		// The upsert key: rows already matching this tocId and chapterId are updated, otherwise a
		// new row is inserted. If countChapters fails it reports 0, so an insert is tried.
		String[] args = { chapter.tocId, chapter.getChapterId() };

		if (countChapters("tocId =? and chapterId = ?", args) == 0)
			DatabaseManager.getInstance()
					.insert(chapterTable, null, values);
		else {
			String[] strs = { chapter.tocId, chapter.getChapterId() };
			DatabaseManager.getInstance()
					.update(chapterTable, values, "tocId=? and chapterId=?", strs);
		}
		// Items are saved after the chapter row, each upserted on its own key of tocId, indx and
		// imageUrl; a null list leaves stored items unchanged.
		List<DownloadItemInfo> items = chapter.getItemInfoList();
		if (null != items) {
			for (int i = 0; i < items.size(); i++) {
				DownloadItemInfo item = items.get(i);
				DownloadItemDao.getInstance().saveItem(item);
			}
		}
	}

	/**
	 * Returns the chapters of one tocId whose status string equals chapterDnldStatus, with their
	 * items filled in.
	 */
	public ArrayList<DownloadChapterInfo> getChaptersByStatus(String tocId,
                                                              String chapterDnldStatus) {
		Cursor query = null;
		ArrayList<DownloadChapterInfo> chapters = null;
		try {
			query = DatabaseManager.getInstance().query(chapterTable,
					null, "tocId=? and chapterDnldStatus=?",
					new String[] { tocId, chapterDnldStatus }, null, null,
					null, null);
			chapters = new ArrayList<DownloadChapterInfo>();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return readChapters(query, chapters);
	}

	/**
	 * 根据tocId获得所有下载章节.
	 */
	public ArrayList<DownloadChapterInfo> getChaptersByTocId(String tocId) {
		// If the query itself throws, chapters is still null and null is returned; if reading
		// fails later, the list built so far is returned.
		Cursor query = null;
		ArrayList<DownloadChapterInfo> chapters = null;
		try {
			query = DatabaseManager.getInstance().query(chapterTable,
					null, "tocId=?", new String[] { tocId }, null, null,
					null, null);
			chapters = new ArrayList<DownloadChapterInfo>();
			return readChapters(query, chapters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chapters;
	}

	/**
	 * Turns every row of query into a DownloadChapterInfo, closes the cursor, then runs one item
	 * query per chapter. The caller's list is filled and returned, so rows are appended to
	 * whatever it already holds.
	 */
	private static ArrayList<DownloadChapterInfo> readChapters(Cursor query,
                                                               ArrayList<DownloadChapterInfo> chapters) {
		while (query.moveToNext()) {
			int totalpage = query.getInt(query.getColumnIndex("totalpage"));
			int partsize = query.getInt(query.getColumnIndex("partsize"));
			String title = query.getString(query.getColumnIndex("title"));
			String link = query.getString(query.getColumnIndex("link"));
			// Stored flags are 1 or 0; any other value reads as false.
			Boolean unreadble = query.getInt(query.getColumnIndex("unreadble")) == 1;
			int currency = query.getInt(query.getColumnIndex("currency"));
			Boolean isVip = query.getInt(query.getColumnIndex("isVip")) == 1;
			String chapterId = query.getString(query
					.getColumnIndex("chapterId"));
			int downloadedImageNums = query.getInt(query
					.getColumnIndex("downloadedImageNums"));
			String chapterDnldStatus = query.getString(query
					.getColumnIndex("chapterDnldStatus"));
			String tocId = query.getString(query.getColumnIndex("tocId"));
			String downingChapterId = query.getString(query
					.getColumnIndex("downingChapterId"));
			int indx = query.getInt(query.getColumnIndex("indx"));
			Boolean isSelected = query.getInt(query
					.getColumnIndex("isSelected")) == 1;
			DownloadChapterInfo chapter = new DownloadChapterInfo();
			chapter.setChapterDnldStatus(chapterDnldStatus);
			chapter.setTocId(tocId);
			chapter.setDownloadedImageNums(downloadedImageNums);
			chapter.setDowningChapterId(downingChapterId);
			chapter.setIndex(indx);
			chapter.setTotalpage(totalpage);
			chapter.setPartsize(partsize);
			chapter.setTitle(title);
			chapter.setLink(link);
			chapter.setUnreadble(unreadble);
			chapter.setCurrency(currency);
			chapter.setVip(isVip);
			chapter.setChapterId(chapterId);
			chapter.setSelected(isSelected);
			chapters.add(chapter);
		}
		query.close();

		// 读取itemList
		for (int i = 0; i < chapters.size(); i++) {
			DownloadItemDao downloadItemDao = DownloadItemDao
					.getInstance();
			String tocId = chapters.get(i).getTocId();
			int indx = chapters.get(i).getIndex();
			String sql = "select * from " + downloadItemDao.tableName
					+ " where tocId = ?" + " and indx = "
					+ indx;
			Cursor cursor = DatabaseManager.getInstance()
					.rawQuery(sql, new String[] { tocId });
			ArrayList<DownloadItemInfo> itemInfoList = new ArrayList<DownloadItemInfo>();
			while (cursor.moveToNext()) {
				String imageUrlCursor = cursor.getString(cursor
						.getColumnIndex("imageUrl"));
				String downStatusCursor = cursor.getString(cursor
						.getColumnIndex("downStatus"));
				String chapterIdCursor = cursor.getString(cursor
						.getColumnIndex("chapterId"));
				int indxCursor = cursor.getInt(cursor.getColumnIndex("indx"));
				DownloadItemInfo itemInfo = new DownloadItemInfo(
						imageUrlCursor, downStatusCursor, tocId, indxCursor,chapterIdCursor);
				itemInfoList.add(itemInfo);
			}
			cursor.close();
			chapters.get(i).setItemInfoList(itemInfoList);
		}
		return chapters;
	}

	/**
	 * Sets chapterDnldStatus for the rows with this tocId and chapterId; if none exists nothing is
	 * inserted. Each matching row is updated on the key read back from it.
	 */
	public void updateChapterStatus(String tocId, String chapterId,
			String status) {
		Cursor cursor = null;
		try {
			String sql = "select * from " + chapterTable + " where tocid "
					+ "=" + "?" + " and " + "chapterId" + "="
					+ "?" + " ";
			cursor = DatabaseManager.getInstance().rawQuery(
					sql, new String[] { tocId, chapterId });
			while (cursor.moveToNext()) {
				String tocIdCursor = cursor.getString(cursor
						.getColumnIndex("tocId"));
				String chapterIdCursor = cursor.getString(cursor
						.getColumnIndex("chapterId"));
				String chapterDnldStatus = cursor.getString(cursor
						.getColumnIndex("chapterDnldStatus"));
				String[] args = { tocIdCursor, chapterIdCursor };

				ContentValues values = new ContentValues();
				values.put("chapterDnldStatus", status);
				DatabaseManager.getInstance().update(chapterTable,
						values, "tocId = ? and chapterId = ? ", args);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Returns how many chapter rows match the where clause, or 0 if the query throws.
	 */
	private static int countChapters(String where, String[] whereArgs) {
		int ret = 0;
		Cursor query = null;
		try {
			query = DatabaseManager.getInstance().query(chapterTable,
					null, where, whereArgs, null, null, null, null);
			ret = query.getCount();
			query.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (query != null)
				query.close();
		}
		return ret;
	}
	
	/**
	 * 插入多个章节.
	 */
	public void saveChapters(ArrayList<DownloadChapterInfo> chapters) {
		try {
			// An exception in any saveChapter call ends the loop, so the chapters after it are not
			// saved.
			for (int i = 0; i < chapters.size(); i++) {
				saveChapter(chapters.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 把状态为"2"的章节的状态改为"5".
	 */
	public void resetDownloadingChapters(String bookId){
		// Moves every chapter of bookId with status "2" to "5"; bookId is used as the tocId both
		// to find and to update the rows.
		try {
			chapters = getInstance().getChaptersByStatus(bookId,
					"2");
			if (chapters != null){
				for (int i = 0; i < chapters.size(); i++) {
					String[] args = { bookId , chapters.get(i).getChapterId()};
					ContentValues values = new ContentValues();
					values.put("chapterDnldStatus", "5");
					DatabaseManager.getInstance().update(chapterTable,
							values, "tocId = ? and chapterId = ?", args);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
