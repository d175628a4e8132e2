/*
 * Read-only detail of a book list: title, description, author, and an array of containers, each
 * pairing a user's comment with a UGCBookItem summary of one book. Only the item computes
 * anything: getFullCover turns a relative cover path into a full image address. No level has
 * setters, so every value comes from parsing.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

/**
 * A user's book list with the comment on each book.
 */
public class UGCBookDetail {
	private String title;
	private String desc;
	private Author author;
	private UGCBookContainer[] books;

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public Author getAuthor() {
		return author;
	}

	public UGCBookContainer[] getBooks() {
		return books;
	}

	public static class UGCBookContainer {
		private String comment;
		private UGCBookItem book;

		public String getComment() {
			return comment;
		}

		public UGCBookItem getBook() {
			return book;
		}

		public static class UGCBookItem {
			private String _id;
			private String title;
			private String author;
			/**
			 * Raw cover path; it has no getter of its own and is read only through getFullCover.
			 */
			private String cover;
			private String cat;
			private String majorCate;
			private String minorCate;
			private int latelyFollower;
			/**
			 * A long, unlike the int counters next to it.
			 */
			private long wordCount;
			private boolean allowMonthly;

			public String get_id() {
				return _id;
			}

			public String getTitle() {
				return title;
			}

			public String getAuthor() {
				return author;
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

			public int getLatelyFollower() {
				return latelyFollower;
			}

			public long getWordCount() {
				return wordCount;
			}

			public boolean isAllowMonthly() {
				return allowMonthly;
			}

			public String getFullCover() {
				// Null stays null, and a path starting with "http" is kept unchanged. Otherwise
				// "/a.jpg" becomes IMAGE_BASE_URL + "/a.jpg-covers".
				return cover == null ? null : cover.startsWith("http") ? cover : ApiService.IMAGE_BASE_URL + cover + "-covers";
			}
		}
	}
}
