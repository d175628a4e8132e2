/*
 * Read-only source summary with an id, host, latest chapter title and update time, filled only by
 * reflection because there are no setters.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

/**
 * A source (host) of a book with its latest chapter.
 */
public class TocSummary {
	private String _id;
	private String host;
	private String lastChapter;
	private Date updated;

	public String get_id() {
		return _id;
	}

	public String getHost() {
		return host;
	}

	public String getLastChapter() {
		return lastChapter;
	}

	public Date getUpdated() {
		return updated;
	}
}
