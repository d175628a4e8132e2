/*
 * Read-only share request with title, content, icon and link strings; nothing here maps it onto
 * ShareBean's fields.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * What an H5 page asks to share.
 */
public class ShareEntrty {
	private String title;
	private String content;
	private String icon;
	private String link;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getIcon() {
		return icon;
	}

	public String getLink() {
		return link;
	}
}
