/*
 * Mutable share payload with a getter and a setter for each of its four strings. It implements
 * Serializable, so any field added must be serializable too. Nothing here checks that link or
 * picture hold addresses.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * What the host app shares: title, description, link and picture.
 */
public class ShareBean implements Serializable {
	private String title;
	private String description;
	private String link;
	private String picture;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
