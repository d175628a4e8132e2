/*
 * Keeps one book's image download progress in the DownloadStatusRecord table, found by book_id. It
 * holds total and per-chapter page counts, downloaded counts, the current chapter index and
 * counter, a status code and a cache size. get loads the row for a book, and create copies a given
 * object's fields into a new instance and saves it. Each update helper sets one or several fields
 * on a record and saves it immediately, and does nothing when the record is null. Nothing here
 * enforces one row per book_id.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name = "DownloadStatusRecord")
public class DownloadStatusRecord extends Model {

	@Column(name = "book_id")
	private String book_id;// 图书id

	@Column(name = "totalDownPageCnt")
	public int totalDownPageCnt;// 下载图片的总数量

	@Column(name = "totalChapterPage")
	public int totalChapterPage;// 获取当前章节的图片页数

	@Column(name = "curDownloadCnt")
	public int curDownloadCnt; // 当前已下载图片的总数量

	@Column(name = "curChapterIdx")
	public int curChapterIdx;// 当前章节的下标

	@Column(name = "curChapterCounter")
	public int curChapterCounter;// 当前下载章节下的已下载图片完成的数量

	@Column(name = "currentDownloadStatus")
	public int currentDownloadStatus;// 下载当前图书的状态

	@Column(name = "curAllFileDownSize")
	public long curAllFileDownSize;// 图书缓存大小

	/**
	 * This no-argument constructor is used by create, and by ActiveAndroid when it builds objects
	 * from rows.
	 */
	public DownloadStatusRecord() {
	}

	/**
	 * Builds an unsaved instance. Pass it to create, or call save on it.
	 */
	public DownloadStatusRecord(String book_id, int totalDownPageCnt,
			int totalChapterPage, int curDownloadCnt, int curChapterIdx,
			int curChapterCounter, int currentDownloadStatus,
			long curAllFileDownSize) {
		super();
		this.book_id = book_id;
		this.totalDownPageCnt = totalDownPageCnt;
		this.totalChapterPage = totalChapterPage;
		this.curDownloadCnt = curDownloadCnt;
		this.curChapterIdx = curChapterIdx;
		this.curChapterCounter = curChapterCounter;
		this.currentDownloadStatus = currentDownloadStatus;
		this.curAllFileDownSize = curAllFileDownSize;
	}

	/**
	 * Returns null when no row has this book_id. If several rows match, executeSingle returns just
	 * one of them.
	 */
	public static DownloadStatusRecord get(String bookId) {
		return new Select().from(DownloadStatusRecord.class)
				.where("book_id = ?", bookId).executeSingle();
	}
	
	/**
	 * Copies every column value into a fresh object and saves that object, so info itself stays
	 * unsaved. Later updates should use a record from get, because saving info would insert a
	 * second row.
	 */
	public static void create(DownloadStatusRecord info) {
		DownloadStatusRecord record = new DownloadStatusRecord();
		record.setBook_id(info.getBook_id());
		record.setCurAllFileDownSize(info.getCurAllFileDownSize());
		record.setTotalDownPageCnt(info.getTotalDownPageCnt());
		record.setTotalChapterPage(info.getTotalChapterPage());
		record.setCurDownloadCnt(info.getCurDownloadCnt());
		record.setCurChapterIdx(info.getCurChapterIdx());
		record.setCurChapterCounter(info.getCurChapterCounter());
		record.setCurrentDownloadStatus(info.getCurrentDownloadStatus());
		record.save();
	}

	/**
	 * Each update helper writes the whole row through save(), not just the changed column. Passing
	 * a record that has never been saved makes save() insert a new row.
	 */
	public static void updateCurrentStatus(
			DownloadStatusRecord downloadStatusRecord,
			int currentDownloadStatus2) {
		if (downloadStatusRecord != null) {
			downloadStatusRecord
					.setCurrentDownloadStatus(currentDownloadStatus2);
			downloadStatusRecord.save();
		}

	}

	public static void updateTotalDownPageCnt(
			DownloadStatusRecord downloadStatusRecord,
			int totalDownPageCnt) {
		if (downloadStatusRecord != null) {
			downloadStatusRecord.setTotalDownPageCnt(totalDownPageCnt);
			downloadStatusRecord.save();
		}

	}

	public static void updateCurAllFileDownSize(
			DownloadStatusRecord downloadStatusRecord,
			long curAllFileDownSize) {
		if (downloadStatusRecord != null) {
			downloadStatusRecord.setCurAllFileDownSize(curAllFileDownSize);
			downloadStatusRecord.save();
		}

	}

	public static void updateTotalChapterPage(
			DownloadStatusRecord downloadStatusRecord,
			int totalChapterPage) {
		if (downloadStatusRecord != null) {
			downloadStatusRecord.setTotalChapterPage(totalChapterPage);
			downloadStatusRecord.save();
		}

	}

	public static void updateCurDownloadCnt(
			DownloadStatusRecord downloadStatusRecord,
			int curDownloadCnt) {
		if (downloadStatusRecord != null) {
			downloadStatusRecord.setCurDownloadCnt(curDownloadCnt);
			downloadStatusRecord.save();
		}

	}

	/**
	 * Sets both page counts and the size in one save. For example, 120, 15 and 2048000 become one
	 * write instead of three.
	 */
	public static void updatePictureDownloadSize(
			DownloadStatusRecord downloadStatusRecord,
			int totalDownPageCnt, int totalChapterPage,
			long curAllFileDownSize) {
		if (downloadStatusRecord != null) {
			downloadStatusRecord.setTotalDownPageCnt(totalDownPageCnt);
			downloadStatusRecord.setTotalChapterPage(totalChapterPage);
			downloadStatusRecord.setCurAllFileDownSize(curAllFileDownSize);
			downloadStatusRecord.save();
		}
	}
	
	/**
	 * Writes the five progress counters in a single save. The status and size keep whatever values
	 * the object already holds.
	 */
	public static void updateDownloadStatus(
			DownloadStatusRecord downloadStatusRecord,
			int totalDownPageCnt, int totalChapterPage,
			int curDownloadCnt,int curChapterIdx,
			int curChapterCounter) {
		if (downloadStatusRecord != null) {
			downloadStatusRecord.setTotalDownPageCnt(totalDownPageCnt);
			downloadStatusRecord.setTotalChapterPage(totalChapterPage);
			downloadStatusRecord.setCurDownloadCnt(curDownloadCnt);
			downloadStatusRecord.setCurChapterIdx(curChapterIdx);
			downloadStatusRecord.setCurChapterCounter(curChapterCounter);
			downloadStatusRecord.save();
		}
	}

	public long getCurAllFileDownSize() {
		return curAllFileDownSize;
	}

	public void setCurAllFileDownSize(long curAllFileDownSize) {
		this.curAllFileDownSize = curAllFileDownSize;
	}

	public String getBook_id() {
		return book_id;
	}

	public void setBook_id(String book_id) {
		this.book_id = book_id;
	}

	public int getTotalDownPageCnt() {
		return totalDownPageCnt;
	}

	public void setTotalDownPageCnt(int totalDownPageCnt) {
		this.totalDownPageCnt = totalDownPageCnt;
	}

	public int getTotalChapterPage() {
		return totalChapterPage;
	}

	public void setTotalChapterPage(int totalChapterPage) {
		this.totalChapterPage = totalChapterPage;
	}

	public int getCurDownloadCnt() {
		return curDownloadCnt;
	}

	public void setCurDownloadCnt(int curDownloadCnt) {
		this.curDownloadCnt = curDownloadCnt;
	}

	public int getCurChapterIdx() {
		return curChapterIdx;
	}

	public void setCurChapterIdx(int curChapterIdx) {
		this.curChapterIdx = curChapterIdx;
	}

	public int getCurChapterCounter() {
		return curChapterCounter;
	}

	public void setCurChapterCounter(int curChapterCounter) {
		this.curChapterCounter = curChapterCounter;
	}

	public int getCurrentDownloadStatus() {
		return currentDownloadStatus;
	}

	public void setCurrentDownloadStatus(int currentDownloadStatus) {
		this.currentDownloadStatus = currentDownloadStatus;
	}

}
