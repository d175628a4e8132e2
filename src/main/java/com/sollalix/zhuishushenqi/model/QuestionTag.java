/*
 * Read-only list of tags, each an id and a name; the id is read through getId, although the field
 * is named _id.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * The tags a question may be filed under.
 */
public class QuestionTag {
	private boolean ok;
	private List<Tag> tagList;

	public boolean isOk() {
		return ok;
	}

	public List<Tag> getTagList() {
		return tagList;
	}

	public static class Tag {
		private String _id;
		private String name;

		public String getId() {
			return _id;
		}

		public String getName() {
			return name;
		}
	}
}
