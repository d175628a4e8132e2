/*
 * Pairs the fetch status with the chapter body; both fields have setters, so callers can build one
 * by hand as well as receive one.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * A chapter and the status of fetching it (negative values are failures).
 */
public class ChapterRoot {
	private int status;
	private Chapter chapter;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Chapter getChapter() {
		return chapter;
	}

	public void setChapter(Chapter chapter) {
		this.chapter = chapter;
	}
}
