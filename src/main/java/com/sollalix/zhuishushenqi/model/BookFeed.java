/*
 * Read-only shelf entry: the title shown for the feed area and a fat flag, which is false by
 * default.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * A shelf entry that stands for the books being "fed" (left to gather chapters).
 */
public class BookFeed {
	private String title;
	private boolean fat;

	public String getTitle() {
		return title;
	}

	public boolean isFat() {
		return fat;
	}
}
