/*
 * Read-only: ok flags success, and comments holds the PostComment array exactly as parsed.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * The best comments on an answer.
 */
public class HotCommentAnswer {
	private boolean ok;
	private PostComment[] comments;

	public boolean isOk() {
		return ok;
	}

	public PostComment[] getComments() {
		return comments;
	}
}
