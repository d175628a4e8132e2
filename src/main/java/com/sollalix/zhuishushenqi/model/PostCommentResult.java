/*
 * Read-only, with no setters; read ok first, because id, code and msg are plain strings and any of
 * them can be null.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * Answer of posting a comment: its id, or a code (e.g. FORBIDDEN) and message.
 */
public class PostCommentResult {
	private boolean ok;
	private String id;
	private String code;
	private String msg;

	public boolean isOk() {
		return ok;
	}

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
