/*
 * Keeps one pending cloud-shelf change per user and book as an ActiveAndroid row. updateOrCreate
 * finds that pair's row or makes a new one and overwrites its type, so only the latest change is
 * kept.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * The last change of a book on a user's cloud shelf and whether it reached the server: one row per
 * user and book, its type the id of a BookModifyType.
 */
@Table(name = "BookSyncRecord")
public class BookSyncRecord extends Model {
	/** Changes sent to the cloud shelf; SYNC_SUCCESS marks a change the server has taken. */
	public enum BookModifyType {
		SHELF_ADD, SHELF_REMOVE, FEED_ADD, FEED_REMOVE, SYNC_SUCCESS
	}

	@Column(name = "userId")
	private String userId;

	@Column(name = "bookId")
	private String bookId;

	@Column(name = "type")
	private int type;

	public BookSyncRecord() {
	}

	public static int getTypeId(BookModifyType type) {
		// Stores the enum's ordinal, so reordering or inserting constants changes what saved rows
		// mean. SHELF_ADD is 0 and SYNC_SUCCESS is 4.
		return type.ordinal();
	}

	/** Stores the change type of the user's book, replacing the one stored before. */
	public static void updateOrCreate(String userId, String bookId, int type) {
		// The chained where calls must both match, so one user's record never replaces another
		// user's for the same book.
		BookSyncRecord record = new Select().from(BookSyncRecord.class).where("userId = ?", userId)
				.where("bookId = ?", bookId).executeSingle();
		if (record == null) {
			record = new BookSyncRecord();
			record.userId = userId;
			record.bookId = bookId;
		}
		record.type = type;
		record.save();
	}
}
