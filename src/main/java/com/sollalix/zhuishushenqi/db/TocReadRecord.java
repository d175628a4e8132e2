/*
 * Stores one ActiveAndroid row per source table of contents, holding the chapter, character
 * offset, host and chapter title where reading stopped. get finds the row by tocId. create inserts
 * a new row every time, while setters on a fetched row followed by save() change that row in
 * place.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * Where reading stopped in one table of contents (one source) of a book: chapter, character or
 * page, and the chapter's title. Looked up by toc id.
 */
@Table(name = "TocReadRecord")
public class TocReadRecord extends Model {
	@Column(name = "bookId")
	private String bookId;

	@Column(name = "tocId")
	private String tocId;

	@Column(name = "host")
	private String host;

	@Column(name = "chapterTitle")
	private String chapterTitle;

	@Column(name = "chapterIndex")
	private int chapterIndex;

	@Column(name = "charIndex")
	private int charIndex;

	public TocReadRecord() {
	}

	/**
	 * A null tocId returns null before any query. Otherwise it returns the first matching row, or
	 * null.
	 */
	public static TocReadRecord get(String tocId) {
		if (tocId == null) {
			return null;
		}
		return new Select().from(TocReadRecord.class).where("tocId = ?", tocId).executeSingle();
	}

	/**
	 * Never looks for an existing row with this tocId, so repeated calls add more rows and get
	 * sees only the first. To move a saved position, fetch the row with get, use the setters and
	 * save().
	 */
	public static void create(String bookId, String tocId, String host, String chapterTitle, int chapterIndex,
			int charIndex) {
		TocReadRecord record = new TocReadRecord();
		record.bookId = bookId;
		record.tocId = tocId;
		record.host = host;
		record.chapterTitle = chapterTitle;
		record.chapterIndex = chapterIndex;
		record.charIndex = charIndex;
		record.save();
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setTocId(String tocId) {
		this.tocId = tocId;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getChapterTitle() {
		return chapterTitle;
	}

	public void setChapterTitle(String chapterTitle) {
		this.chapterTitle = chapterTitle;
	}

	public int getChapterIndex() {
		return chapterIndex;
	}

	public void setChapterIndex(int chapterIndex) {
		this.chapterIndex = chapterIndex;
	}

	public int getCharIndex() {
		return charIndex;
	}

	public void setCharIndex(int charIndex) {
		this.charIndex = charIndex;
	}
}
