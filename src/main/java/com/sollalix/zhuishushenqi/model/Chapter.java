/*
 * Holds one chapter as the server sends it, with getters for every field and setters only for link
 * and body. It implements Serializable, so any field added must be of a serializable type.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * Body of one chapter; cpContent is the text of a licensed (encrypted) chapter.
 */
public class Chapter implements Serializable {
	private String id;
	private String link;
	private String body;
	private String cpContent;
	private boolean isVip;

	public String getId() {
		return id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Returns cpContent, not body; the two are separate fields, and getBody reads the other one.
	 */
	public String getContent() {
		return cpContent;
	}

	public boolean isVip() {
		return isVip;
	}
}
