/*
 * Read-only answer for one question: ok and msg report the outcome, and QuestionBean holds the
 * question's title, description, author, creation time, counters, share link and icon, tags and
 * best answer. Its TagListBean is also the tag type of NewBookHelpQuestonBean's list. Its best
 * answer uses that class's BestAnswerBean, so the two classes share nested types.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * One book-help question; msg tells why it failed (e.g. "not found").
 */
public class QuestionDetailBean {
	private boolean ok;
	private String msg;
	private QuestionBean question;

	public boolean isOk() {
		return ok;
	}

	public String getMsg() {
		return msg;
	}

	public QuestionBean getQuestion() {
		return question;
	}

	public static class QuestionBean {
		private String _id;
		private String title;
		private String desc;
		/**
		 * Uses its own AuthorBean, not the Author type used by the list page, so author data comes
		 * in two shapes.
		 */
		private AuthorBean author;
		/**
		 * created is kept as a raw string, not a Date.
		 */
		private String created;
		private int answerCount;
		private int followCount;
		private boolean isFollow;
		private String shareLink;
		private String shareIcon;
		private List<TagListBean> tagList;
		private NewBookHelpQuestonBean.QuestionsBean.BestAnswerBean bestAnswer;

		public String getId() {
			return _id;
		}

		public String getTitle() {
			return title;
		}

		public String getDesc() {
			return desc;
		}

		public AuthorBean getAuthor() {
			return author;
		}

		public String getCreated() {
			return created;
		}

		public int getAnswerCount() {
			return answerCount;
		}

		public int getFollowCount() {
			return followCount;
		}

		public boolean isIsFollow() {
			return isFollow;
		}

		public String getShareLink() {
			return shareLink;
		}

		public String getShareIcon() {
			return shareIcon;
		}

		public List<TagListBean> getTagList() {
			return tagList;
		}

		public NewBookHelpQuestonBean.QuestionsBean.BestAnswerBean getBestAnswer() {
			return bestAnswer;
		}

		public static class AuthorBean {
			private String _id;
			private String nickname;
			private String avatar;

			public String get_id() {
				return _id;
			}

			public String getNickname() {
				return nickname;
			}

			public String getAvatar() {
				return avatar;
			}
		}

		public static class TagListBean {
			private String name;

			public String getName() {
				return name;
			}
		}
	}
}
