/*
 * Holds one table-of-contents entry, with getters for every field and setters only for title,
 * link, easouIndex and leidianTk, so those four are the only ones callers can change after it is
 * built. It is Serializable, and Toc stores an array of these, so any field added must be
 * serializable too.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * One entry of a table of contents.
 */
public class ChapterLink implements Serializable {
	private String id;
	private String title;
	private String link;
	/**
	 * Position of the entry as given by the server; nothing here checks it against the entry's
	 * index in the chapters array.
	 */
	private int order;
	private int currency;
	private boolean isVip;
	private boolean unreadble;
	private int totalpage;
	private int partsize;
	private int easouIndex;
	private String leidianTk;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getOrder() {
		return order;
	}

	public int getCurrency() {
		return currency;
	}

	public boolean isVip() {
		return isVip;
	}

	public boolean getUnreadble() {
		return unreadble;
	}

	public int getTotalpage() {
		return totalpage;
	}

	public int getPartsize() {
		return partsize;
	}

	public int getEasouIndex() {
		return easouIndex;
	}

	public void setEasouIndex(int easouIndex) {
		this.easouIndex = easouIndex;
	}

	public String getLeidianTk() {
		return leidianTk;
	}

	public void setLeidianTk(String leidianTk) {
		this.leidianTk = leidianTk;
	}
}
