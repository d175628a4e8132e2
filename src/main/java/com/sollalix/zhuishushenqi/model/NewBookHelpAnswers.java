/*
 * Holds one page of answers: the ok flag, the cursor string for the next page, and a list of
 * read-only AnswersBean entries with author, text, creation time, counts and an upvote flag.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * One page of answers to a question; next is the cursor of the following page.
 */
public class NewBookHelpAnswers {
	private boolean ok;
	private String next;
	private List<AnswersBean> answers;

	public boolean isOk() {
		return ok;
	}

	public String getNext() {
		return next;
	}

	public List<AnswersBean> getAnswers() {
		return answers;
	}

	public static class AnswersBean {
		/**
		 * The field keeps its underscore name, while its getter is getId.
		 */
		private String _id;
		private Author author;
		private String content;
		/**
		 * created is kept as a raw string, not a Date, so no date parsing happens here.
		 */
		private String created;
		private int upvoteCount;
		private int commentCount;
		private boolean isUpvote;

		public String getId() {
			return _id;
		}

		public Author getAuthor() {
			return author;
		}

		public String getContent() {
			return content;
		}

		public String getCreated() {
			return created;
		}

		public int getUpvoteCount() {
			return upvoteCount;
		}

		public int getCommentCount() {
			return commentCount;
		}

		public boolean isIsUpvote() {
			return isUpvote;
		}
	}
}
