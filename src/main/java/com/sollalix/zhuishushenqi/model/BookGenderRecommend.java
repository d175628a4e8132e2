/*
 * Read-only reply listing recommended books. Each RecommendBook gives the id, title, author,
 * cover, category, content type, last chapter, chapter count, monthly flag and update time.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;
import java.util.List;

/**
 * Books recommended for a gender, offered to a new user's empty shelf.
 */
public class BookGenderRecommend {
	private boolean ok;
	private List<RecommendBook> books;

	public boolean isOk() {
		return ok;
	}

	public List<RecommendBook> getBooks() {
		return books;
	}

	public static class RecommendBook {
		private String _id;
		private String title;
		private String author;
		private String cover;
		private String contentType;
		private String majorCate;
		private String lastChapter;
		/**
		 * 0 when the reply omits the count.
		 */
		private int chaptersCount;
		private boolean allowMonthly;
		/**
		 * A java.util.Date is mutable and getUpdated returns this same object, so a caller that
		 * changes it changes this book's value.
		 */
		private Date updated;

		public String get_id() {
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

		public String getContentType() {
			return contentType;
		}

		public String getMajorCate() {
			return majorCate;
		}

		public String getLastChapter() {
			return lastChapter;
		}

		public int getChaptersCount() {
			return chaptersCount;
		}

		public boolean isAllowMonthly() {
			return allowMonthly;
		}

		public Date getUpdated() {
			return updated;
		}
	}
}
