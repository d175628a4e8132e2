/*
 * Read-only list of suggestion keywords. Besides text and tag, each carries gender, major and url
 * strings, all kept raw, and nothing checks that tag holds one of the known kinds.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * Search suggestions: a keyword (text) and what it is (tag: cat, tag, author, …).
 */
public class SuggestCompleteRoot {
	private List<KeywordsBean> keywords;

	public List<KeywordsBean> getKeywords() {
		return keywords;
	}

	public static class KeywordsBean {
		private String text;
		private String tag;
		private String gender;
		private String major;
		private String url;

		public String getText() {
			return text;
		}

		public String getTag() {
			return tag;
		}

		public String getGender() {
			return gender;
		}

		public String getMajor() {
			return major;
		}

		public String getUrl() {
			return url;
		}
	}
}
