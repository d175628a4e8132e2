/*
 * Read-only answer for a single book-help answer: ok and msg report the outcome, and AnswerBean
 * holds the answer with its title, author, text, counts, upvote flag, and share link and icon.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * One answer with its question; msg tells why it failed (e.g. "not found").
 */
public class NewbookHelpAnswerDetail {
	private boolean ok;
	private String msg;
	private AnswerBean answer;

	public boolean isOk() {
		return ok;
	}

	public String getMsg() {
		return msg;
	}

	public AnswerBean getAnswer() {
		return answer;
	}

	public static class AnswerBean {
		private String _id;
		private String title;
		/**
		 * question holds only a string; no details of the question are nested here.
		 */
		private String question;
		private Author author;
		private String content;
		/**
		 * created stays a raw string, so any date formatting is left to the caller.
		 */
		private String created;
		private int upvoteCount;
		private int commentCount;
		private boolean isUpvote;
		private String shareLink;
		private String shareIcon;

		public String getId() {
			return _id;
		}

		public String getTitle() {
			return title;
		}

		public String getQuestion() {
			return question;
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

		public String getShareLink() {
			return shareLink;
		}

		public String getShareIcon() {
			return shareIcon;
		}
	}
}
