/*
 * Full book record parsed from the server and read only through getters. Besides its plain fields,
 * it builds cover addresses: a stored cover that already starts with http is used as is; otherwise
 * it is joined to ApiService.IMAGE_BASE_URL with a size suffix. The nested Rating may be null.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.util.Date;

/**
 * Detail of one book as the server sends it.
 */
public class BookInfo {
	private String _id;
	private String title;
	private String author;
	private String cover;
	private String longIntro;
	private String cat;
	private String majorCate;
	private String minorCate;
	private String contentType;
	private String copyright;
	/**
	 * getTags returns this array directly, so a caller's change to it alters this record.
	 */
	private String[] tags;
	private int sizetype;
	private int wordCount;
	private int serializeWordCount;
	private int chaptersCount;
	private int latelyFollower;
	private float retentionRatio;
	private boolean isSerial;
	private Date updated;
	private boolean allowMonthly;
	private boolean allowVoucher;
	private boolean hasCp;
	private boolean _le;
	private boolean _ss;
	/**
	 * Nested object that is null when absent, so check it before reading the score.
	 */
	private Rating rating;

	public String getId() {
		return _id;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getCover() {
		return cover;
	}

	public String getLongIntro() {
		return longIntro;
	}

	public String getCat() {
		return cat;
	}

	public String getMajorCate() {
		return majorCate;
	}

	public String getMinorCate() {
		return minorCate;
	}

	public String getContentType() {
		return contentType;
	}

	public String getCopyright() {
		return copyright;
	}

	public String[] getTags() {
		return tags;
	}

	public int getSizetype() {
		return sizetype;
	}

	public int getWordCount() {
		return wordCount;
	}

	public int getSerializeWordCount() {
		return serializeWordCount;
	}

	public int getChaptersCount() {
		return chaptersCount;
	}

	public int getLatelyFollower() {
		return latelyFollower;
	}

	public float getRetentionRatio() {
		return retentionRatio;
	}

	public boolean getIsSerial() {
		return isSerial;
	}

	public Date getUpdated() {
		return updated;
	}

	public boolean isAllowMonthly() {
		return allowMonthly;
	}

	public boolean isAllowVoucher() {
		return allowVoucher;
	}

	public boolean isHasCp() {
		return hasCp;
	}

	public boolean is_le() {
		return _le;
	}

	public boolean is_ss() {
		return _ss;
	}

	public Rating getRating() {
		return rating;
	}

	/**
	 * Address of the cover image; null when the book has no cover.
	 */
	public String getFullCover() {
		// A null cover gives null, and a cover beginning with http (https included) is returned
		// unchanged. Otherwise, for example, "/x" becomes IMAGE_BASE_URL + "/x-covers".
		return cover == null ? null : cover.startsWith("http") ? cover : ApiService.IMAGE_BASE_URL + cover + "-covers";
	}

	/**
	 * Same rule as getFullCover but with the -coverxxl suffix, so "/x" becomes IMAGE_BASE_URL +
	 * "/x-coverxxl".
	 */
	public String getFullCoverLarge() {
		return cover == null ? null : cover.startsWith("http") ? cover : ApiService.IMAGE_BASE_URL + cover + "-coverxxl";
	}

	/**
	 * Score is a float, and the getter for the isEffect flag is named isIsEffect.
	 */
	public static class Rating {
		private float score;
		private boolean isEffect;

		public float getScore() {
			return score;
		}

		public boolean isIsEffect() {
			return isEffect;
		}
	}
}
