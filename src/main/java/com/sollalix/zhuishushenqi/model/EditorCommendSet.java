/*
 * Wraps the docs list; each EditorCommend carries only its comment text and has no setter.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * Editors' comments on a book.
 */
public class EditorCommendSet {
	private List<EditorCommend> docs;

	public List<EditorCommend> getDocs() {
		return docs;
	}

	public static class EditorCommend {
		private String comment;

		public String getComment() {
			return comment;
		}
	}
}
