/*
 * Read-only description of a page to open: id, title and link, plus jumpType and pageType, which
 * are plain strings rather than enums.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * An H5 page an H5 page asks the app to open.
 */
public class H5Entity {
	private String id;
	private String title;
	private String link;
	private String jumpType;
	private String pageType;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getJumpType() {
		return jumpType;
	}

	public String getPageType() {
		return pageType;
	}
}
