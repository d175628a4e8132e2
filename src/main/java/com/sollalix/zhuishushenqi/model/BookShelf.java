/*
 * Shelf item with a type code and three optional payloads. Nothing ties the type to the payload
 * that is set, so callers must set both consistently. getTitle picks its title from whichever
 * payload is present.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.db.BookFile;
import com.sollalix.zhuishushenqi.db.BookReadRecord;

/**
 * One item of the shelf: a book (type 0), the feed area (type 1), a local text file (type 2) or
 * the "add a book" item closing the shelf (type 3).
 */
public class BookShelf {
	private int type;
	private BookReadRecord bookRecord;
	private BookFeed bookFeed;
	private BookFile txt;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public BookReadRecord getBookRecord() {
		return bookRecord;
	}

	public void setBookRecord(BookReadRecord bookRecord) {
		this.bookRecord = bookRecord;
	}

	public BookFeed getBookFeed() {
		return bookFeed;
	}

	public void setBookFeed(BookFeed bookFeed) {
		this.bookFeed = bookFeed;
	}

	public BookFile getTxt() {
		return txt;
	}

	public void setTxt(BookFile txt) {
		this.txt = txt;
	}

	/** The title shown for the item: the book's, the feed area's or the file's name. */
	public String getTitle() {
		// Order matters when more than one payload is set: a record wins over a file, and a file
		// wins over the feed.
		if (bookRecord != null) {
			return bookRecord.getTitle();
		}
		if (txt != null) {
			return txt.getName();
		}
		// An item with none of the three payloads, such as one given only type 3, gets null.
		return bookFeed != null ? bookFeed.getTitle() : null;
	}
}
