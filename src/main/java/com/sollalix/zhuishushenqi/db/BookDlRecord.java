/*
 * Keeps one ActiveAndroid row per book for its whole-book download, read back by bookId through
 * get. BookDlEvent carries the same status values.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * Progress of downloading a whole book: chapters done (progress) out of total, and the state
 * (1 waiting, 2 downloading, 3 paused, 4 done, 5 failed; 0 none).
 */
@Table(name = "BookDlRecord")
public class BookDlRecord extends Model {
	@Column(name = "bookId")
	private String bookId;

	@Column(name = "progress")
	private int progress;

	@Column(name = "total")
	private int total;

	@Column(name = "status")
	private int status;

	public BookDlRecord() {
	}

	/**
	 * Returns null for a null id without running a query. Otherwise it returns the first row whose
	 * bookId matches, or null when there is none, because executeSingle gives at most one row.
	 */
	public static BookDlRecord get(String bookId) {
		if (bookId == null) {
			return null;
		}
		return new Select().from(BookDlRecord.class).where("bookId = ?", bookId).executeSingle();
	}

	public int getProgress() {
		return progress;
	}

	public int getTotal() {
		return total;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Changes only the field in memory; call save() to store it.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
}
