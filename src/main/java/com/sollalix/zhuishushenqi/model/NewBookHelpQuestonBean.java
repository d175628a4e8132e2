/*
 * Holds one page of book-help questions with its next-page cursor. Each QuestionsBean carries a
 * question's title, author, best answer, highlighted title pieces, tags and counters, and none of
 * them has a setter. The nested types are shared across files: QuestionDetailBean uses
 * BestAnswerBean from here, and this list uses QuestionDetailBean's TagListBean. A change to
 * either nested class therefore affects both answers.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * One page of book-help questions; next is the cursor of the following page.
 */
public class NewBookHelpQuestonBean {
	private boolean ok;
	private String next;
	private List<QuestionsBean> questions;

	public boolean isOk() {
		return ok;
	}

	public String getNext() {
		return next;
	}

	public List<QuestionsBean> getQuestions() {
		return questions;
	}

	public static class QuestionsBean {
		private String _id;
		private String title;
		private Author author;
		private BestAnswerBean bestAnswer;
		private Highlight highlight;
		/**
		 * Reuses QuestionDetailBean's TagListBean, so a change to that class changes the element
		 * type of this list as well.
		 */
		private List<QuestionDetailBean.QuestionBean.TagListBean> tagList;
		private int answerCount;
		private int followCount;
		private int readCount;
		private boolean isFollow;

		public String getId() {
			return _id;
		}

		public String getTitle() {
			return title;
		}

		public Author getAuthor() {
			return author;
		}

		public BestAnswerBean getBestAnswer() {
			return bestAnswer;
		}

		public Highlight getHighlight() {
			return highlight;
		}

		public List<QuestionDetailBean.QuestionBean.TagListBean> getTagList() {
			return tagList;
		}

		public int getAnswerCount() {
			return answerCount;
		}

		public int getFollowCount() {
			return followCount;
		}

		public int getReadCount() {
			return readCount;
		}

		public boolean isIsFollow() {
			return isFollow;
		}

		/**
		 * Also the type of QuestionDetailBean's bestAnswer, so its fields must suit both answers.
		 */
		public static class BestAnswerBean {
			private String _id;
			private Author author;
			private String content;
			private int upvoteCount;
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

			public int getUpvoteCount() {
				return upvoteCount;
			}

			public boolean isIsUpvote() {
				return isUpvote;
			}
		}

		public static class Highlight {
			/**
			 * An array of highlighted title pieces; the getter returns the field itself, so
			 * callers share the same array.
			 */
			private String[] title;

			public String[] getTitle() {
				return title;
			}
		}
	}
}
