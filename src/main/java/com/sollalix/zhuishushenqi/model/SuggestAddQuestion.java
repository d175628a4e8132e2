/*
 * Read-only list of similar questions, each with its id, title, and answer and follow counts; the
 * id is read through getId, although the field is named _id.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * Existing questions like the one being asked.
 */
public class SuggestAddQuestion {
	private List<QuestionsBean> questions;

	public List<QuestionsBean> getQuestions() {
		return questions;
	}

	public static class QuestionsBean {
		private String _id;
		private String title;
		private int answerCount;
		private int followCount;

		public String getId() {
			return _id;
		}

		public String getTitle() {
			return title;
		}

		public int getAnswerCount() {
			return answerCount;
		}

		public int getFollowCount() {
			return followCount;
		}
	}
}
