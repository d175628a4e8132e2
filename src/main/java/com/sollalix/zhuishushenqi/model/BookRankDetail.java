/*
 * Mutable list entry for a book, with getters and setters for the id, title, author, cover, short
 * intro, category, reader count and retention. getFullCover derives the image address the same way
 * BookInfo does.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

/**
 * A book in a ranking or recommendation list.
 */
public class BookRankDetail {
	private String _id;
	private String title;
	private String author;
	private String cover;
	private String shortIntro;
	private String cat;
	private int latelyFollower;
	/**
	 * Retention is a String here, unlike the float in BookInfo and BookSummary, so it must be
	 * parsed before any comparison.
	 */
	private String retentionRatio;
	/**
	 * Has a getter but no setter.
	 */
	private boolean allowMonthly;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getShortIntro() {
		return shortIntro;
	}

	public void setShortIntro(String shortIntro) {
		this.shortIntro = shortIntro;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public int getLatelyFollower() {
		return latelyFollower;
	}

	public void setLatelyFollower(int latelyFollower) {
		this.latelyFollower = latelyFollower;
	}

	public String getRetentionRatio() {
		return retentionRatio;
	}

	public void setRetentionRatio(String retentionRatio) {
		this.retentionRatio = retentionRatio;
	}

	public boolean isAllowMonthly() {
		return allowMonthly;
	}

	/**
	 * A null cover gives null, and a value starting with http is kept; otherwise "/x" becomes
	 * IMAGE_BASE_URL + "/x-covers". A later setCover changes the result at once.
	 */
	public String getFullCover() {
		return cover == null ? null : cover.startsWith("http") ? cover : ApiService.IMAGE_BASE_URL + cover + "-covers";
	}
}
