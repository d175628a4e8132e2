/*
 * All three values are set only by the constructor, since there are no setters; count is stored as
 * given, with no range check.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * How many chapters of one source of a book are downloaded.
 */
public class TocDownloadSummary {
	private String tocId;
	private String hostName;
	private int count;

	public String getTocId() {
		return tocId;
	}

	public String getHostName() {
		return hostName;
	}

	public int getCount() {
		return count;
	}

	public TocDownloadSummary(String tocId, String hostName, int count) {
		this.tocId = tocId;
		this.hostName = hostName;
		this.count = count;
	}
}
