/*
 * Stores, for each book and source name, the source's own book id and the last sogouMd value in
 * ActiveAndroid. get looks up a pair, and create always inserts a new row.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * A third-party source of a book (e.g. "sogou"): the source's own id or address of the book and
 * the md value that source last gave for its table of contents.
 */
@Table(name = "SourceRecord")
public class SourceRecord extends Model {
	@Column(name = "bookId")
	private String bookId;

	@Column(name = "source")
	private String source;

	@Column(name = "sourceId")
	private String sourceId;

	@Column(name = "sogouMd")
	private String sogouMd;

	public SourceRecord() {
	}

	public static SourceRecord get(String bookId, String source) {
		// If either key is null, it returns null without a query.
		if (bookId == null || source == null) {
			return null;
		}
		return new Select().from(SourceRecord.class).where("bookId = ?", bookId).where("source = ?", source)
				.executeSingle();
	}

	/**
	 * Does not check for an existing pair, so calling it twice for the same book and source leaves
	 * two rows, and get returns only the first.
	 */
	public static void create(String bookId, String source, String sourceId, String sogouMd) {
		SourceRecord record = new SourceRecord();
		record.bookId = bookId;
		record.source = source;
		record.sourceId = sourceId;
		record.sogouMd = sogouMd;
		record.save();
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getSogouMd() {
		return sogouMd;
	}

	/**
	 * Changes the value only in memory; save() stores it.
	 */
	public void setSogouMd(String sogouMd) {
		this.sogouMd = sogouMd;
	}
}
