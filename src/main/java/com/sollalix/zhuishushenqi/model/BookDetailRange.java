/*
 * Mutable card data: a book's id, title, author, cover and reader figures, plus the two offsets
 * that locate the card in the surrounding text.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * A book card embedded in rich text: the book and the character range [from, to) it replaces.
 */
public class BookDetailRange {
	private String bookId;
	private String bookTitle;
	private String author;
	private String cover;
	/**
	 * Reader count, 0 when never set.
	 */
	private int latelyFollower;
	private int wordCount;
	/**
	 * Held as a double, unlike the float in AddBookItem.
	 */
	private double retentionRatio;
	/**
	 * Start offset, inclusive. For the text "ab[card]cd" with the card in place, from is 2 and to
	 * is 8, so to minus from gives the 6 characters replaced.
	 */
	private int from;
	/**
	 * End offset, exclusive. Neither setter checks that from is no greater than to.
	 */
	private int to;

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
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

	public int getLatelyFollower() {
		return latelyFollower;
	}

	public void setLatelyFollower(int latelyFollower) {
		this.latelyFollower = latelyFollower;
	}

	public int getWordCount() {
		return wordCount;
	}

	public void setWordCount(int wordCount) {
		this.wordCount = wordCount;
	}

	public double getRetentionRatio() {
		return retentionRatio;
	}

	public void setRetentionRatio(double retentionRatio) {
		this.retentionRatio = retentionRatio;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public int getTo() {
		return to;
	}

	public void setTo(int to) {
		this.to = to;
	}
}
