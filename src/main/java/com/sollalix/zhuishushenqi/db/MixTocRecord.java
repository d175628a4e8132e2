/*
 * Keeps one ActiveAndroid row per mixed table of contents, with the chapter and character where
 * reading stopped. get finds it by tocId, and callers set the fields and call save() themselves,
 * since there is no create here.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * Where reading stopped in the mixed table of contents of a book (read mode 5), looked up by toc
 * id.
 */
@Table(name = "MixTocRecord")
public class MixTocRecord extends Model {
	@Column(name = "bookId")
	private String bookId;

	@Column(name = "tocId")
	private String tocId;

	@Column(name = "chapterIndex")
	private int chapterIndex;

	@Column(name = "charIndex")
	private int charIndex;

	public MixTocRecord() {
	}

	/**
	 * A null tocId returns null without a query. Otherwise it returns the first row with that toc
	 * id, or null.
	 */
	public static MixTocRecord get(String tocId) {
		if (tocId == null) {
			return null;
		}
		return new Select().from(MixTocRecord.class).where("tocId = ?", tocId).executeSingle();
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setTocId(String tocId) {
		this.tocId = tocId;
	}

	public int getChapterIndex() {
		return chapterIndex;
	}

	/**
	 * The setters change the row only in memory.
	 */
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
