/*
 * Read-only: the comment id, author and floor of the comment being answered, with no setters.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * The comment being replied to.
 */
public class ReplyeeInfo {
	private String commentId;
	private Author author;
	private int floor;

	public String getCommentId() {
		return commentId;
	}

	public Author getAuthor() {
		return author;
	}

	public int getFloor() {
		return floor;
	}
}
