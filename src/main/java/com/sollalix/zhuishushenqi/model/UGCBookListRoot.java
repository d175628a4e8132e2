/*
 * Read-only array of user-made book lists. Each UGCBook carries its id, title, author name as a
 * plain string, description, counts, update time and a draft flag. It also turns its cover path
 * into a full address.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.util.Date;

/**
 * Book lists made by users.
 */
public class UGCBookListRoot {
	private boolean ok;
	private UGCBook[] bookLists;

	public boolean isOk() {
		return ok;
	}

	public UGCBook[] getBookLists() {
		return bookLists;
	}

	public static class UGCBook {
		private String _id;
		private String title;
		private String author;
		private String desc;
		private String cover;
		private int bookCount;
		private int collectorCount;
		/**
		 * Kept as a Date, unlike the string creation times in the book-help answers.
		 */
		private Date updated;
		private boolean isDraft;

		public String get_id() {
			return _id;
		}

		public String getTitle() {
			return title;
		}

		public String getAuthor() {
			return author;
		}

		public String getDesc() {
			return desc;
		}

		public int getBookCount() {
			return bookCount;
		}

		public int getCollectorCount() {
			return collectorCount;
		}

		public Date getUpdated() {
			return updated;
		}

		public boolean isDraft() {
			return isDraft;
		}

		public String getFullCover() {
			// Same rule as the other cover helpers: null stays null, and a path starting with
			// "http" passes through. Any other path gets IMAGE_BASE_URL before it and "-covers"
			// after it.
			return cover == null ? null : cover.startsWith("http") ? cover : ApiService.IMAGE_BASE_URL + cover + "-covers";
		}
	}
}
