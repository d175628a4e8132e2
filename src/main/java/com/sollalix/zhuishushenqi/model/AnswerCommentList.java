/*
 * Read-only page of comments. The comments array stays null when absent, so check it before
 * looping.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * One page of comments on an answer; next is the cursor of the following page.
 */
public class AnswerCommentList {
	private boolean ok;
	private String next;
	private PostComment[] comments;

	public boolean isOk() {
		return ok;
	}

	public String getNext() {
		return next;
	}

	public PostComment[] getComments() {
		return comments;
	}
}
