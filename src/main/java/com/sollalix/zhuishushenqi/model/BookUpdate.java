/*
 * Read-only update record for one book, keyed by the book id: chapter count, last chapter title,
 * update time, purchase type and several flags.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

/**
 * What changed in a shelf book since it was last checked.
 */
public class BookUpdate {
	private String _id;
	private int chaptersCount;
	private String lastChapter;
	/**
	 * getUpdated hands out this same mutable Date, so callers share it with this record.
	 */
	private Date updated;
	private int buytype;
	private boolean advertRead;
	private boolean _gg;
	private boolean _le;
	private boolean _mm;
	private boolean _ss;

	public String getId() {
		return _id;
	}

	public int getChaptersCount() {
		return chaptersCount;
	}

	public String getLastChapter() {
		return lastChapter;
	}

	public Date getUpdated() {
		return updated;
	}

	public int getBuytype() {
		return buytype;
	}

	public boolean isAdvertRead() {
		return advertRead;
	}

	public boolean is_gg() {
		return _gg;
	}

	public boolean is_le() {
		return _le;
	}

	public boolean is_mm() {
		return _mm;
	}

	public boolean is_ss() {
		return _ss;
	}
}
