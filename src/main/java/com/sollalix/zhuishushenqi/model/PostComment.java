/*
 * A comment that code can build by hand: every field has a setter, but only author, content and
 * floor have getters. replyTo points to a PostCommentReply that holds the id, author and floor of
 * the comment being answered. It stays null until setReplyTo is called.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

/**
 * A comment on a post or answer, optionally replying to an earlier comment.
 */
public class PostComment {
	private String _id;
	private Author author;
	private String content;
	private Date created;
	private int floor;
	private PostCommentReply replyTo;

	public void set_id(String _id) {
		this._id = _id;
	}

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public void setReplyTo(PostCommentReply replyTo) {
		this.replyTo = replyTo;
	}

	/**
	 * Write-only holder that is filled through its three setters.
	 */
	public static class PostCommentReply {
		private String _id;
		private Author author;
		private int floor;

		public void set_id(String _id) {
			this._id = _id;
		}

		public void setAuthor(Author author) {
			this.author = author;
		}

		public void setFloor(int floor) {
			this.floor = floor;
		}
	}
}
