/*
 * Mutable table of contents: host and chapters have getters and setters, while _id can only be
 * set. It is Serializable, and its ChapterLink entries are too.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * A table of contents of one source (host) of a book.
 */
public class Toc implements Serializable {
	private String _id;
	private String host;
	private ChapterLink[] chapters;

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public ChapterLink[] getChapters() {
		return chapters;
	}

	public void setChapters(ChapterLink[] chapters) {
		this.chapters = chapters;
	}
}
