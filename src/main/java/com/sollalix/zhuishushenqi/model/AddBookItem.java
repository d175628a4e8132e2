/*
 * Serializable bean for one chosen book: id, title, author, cover and three reader figures, each
 * with a plain getter and setter and no checks.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * A book picked to go with an answer; passed between screens as an Intent extra.
 */
public class AddBookItem implements Serializable {
	/**
	 * The setters accept null, so readers must handle a missing id.
	 */
	private String bookId;
	private String title;
	private String author;
	private String cover;
	/**
	 * Named lateFollower, while BookDetailRange and BookRankDetail use latelyFollower; keep this
	 * in mind when copying fields between them.
	 */
	private int lateFollower;
	private int wordCount;
	/**
	 * Held as a float here, while BookDetailRange holds it as a double and BookRankDetail as a
	 * String.
	 */
	private float retentionRatio;

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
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

	public int getLateFollower() {
		return lateFollower;
	}

	public void setLateFollower(int lateFollower) {
		this.lateFollower = lateFollower;
	}

	public int getWordCount() {
		return wordCount;
	}

	public void setWordCount(int wordCount) {
		this.wordCount = wordCount;
	}

	public float getRetentionRatio() {
		return retentionRatio;
	}

	public void setRetentionRatio(float retentionRatio) {
		this.retentionRatio = retentionRatio;
	}
}
