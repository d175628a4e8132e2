/*
 * Holds the book lists a search returns. Each entry has read-only text, counts, a distillate flag
 * and highlighted title pieces. Cover paths, whether the single cover or the covers array, become
 * full image addresses only when a caller asks through getFullCover.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.util.List;

/**
 * Book lists matching a search.
 */
public class SearchListModel {
	private List<BookList> bookLists;

	public List<BookList> getBookLists() {
		return bookLists;
	}

	public static class BookList {
		private String _id;
		private String title;
		private String desc;
		private String cover;
		private String[] covers;
		private int bookCount;
		private int collectorCount;
		private boolean isDistillate;
		private Highlight highlight;

		public String get_id() {
			return _id;
		}

		public String getTitle() {
			return title;
		}

		public String getDesc() {
			return desc;
		}

		public String[] getCovers() {
			return covers;
		}

		public int getBookCount() {
			return bookCount;
		}

		public int getCollectorCount() {
			return collectorCount;
		}

		public boolean getIsDistillate() {
			return isDistillate;
		}

		public Highlight getHighlight() {
			return highlight;
		}

		/**
		 * Applies the address rule below to the single cover field, which has no plain getter.
		 */
		public String getFullCover() {
			return getFullCover(cover);
		}

		/**
		 * Address of one of the list's cover images.
		 */
		public String getFullCover(String path) {
			// Null stays null, and a path starting with "http" is used as it is. Otherwise
			// "/x.jpg" becomes IMAGE_BASE_URL + "/x.jpg-covers". The check is a plain prefix test,
			// so "https" paths also pass unchanged. The method is public, so entries from covers
			// can be passed in as well.
			return path == null ? null : path.startsWith("http") ? path : ApiService.IMAGE_BASE_URL + path + "-covers";
		}

		public static class Highlight {
			private String[] title;

			public String[] getTitle() {
				return title;
			}
		}
	}
}
