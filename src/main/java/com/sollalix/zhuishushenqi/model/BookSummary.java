/*
 * Serializable book entry from searches and lists, read through getters. It has one screen-side
 * selection flag and builds a cover address from ApiService.IMAGE_BASE_URL.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.io.Serializable;

/**
 * A book as search results and lists give it.
 */
public class BookSummary implements Serializable {
	private String _id;
	private String title;
	private String author;
	private String cover;
	private String shortIntro;
	private String cat;
	private String contentType;
	private String promLink;
	private String appendComment;
	/**
	 * getTags returns this array as is, so callers share it.
	 */
	private String[] tags;
	private int latelyFollower;
	private float retentionRatio;
	private boolean allowMonthly;
	/**
	 * Transient fields are left out of Java serialization, so a serialized copy comes back
	 * unselected (false).
	 */
	private transient boolean selected;

	public String getId() {
		return _id;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getCover() {
		return cover;
	}

	public String getShortIntro() {
		return shortIntro;
	}

	public String getCat() {
		return cat;
	}

	public String getContentType() {
		return contentType;
	}

	public String getPromLink() {
		return promLink;
	}

	public String getAppendComment() {
		return appendComment;
	}

	public String[] getTags() {
		return tags;
	}

	public int getLatelyFollower() {
		return latelyFollower;
	}

	public float getRetentionRatio() {
		return retentionRatio;
	}

	public boolean isAllowMonthly() {
		return allowMonthly;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Same rule as BookInfo.getFullCover: null stays null, covers starting with http are kept, and
	 * others get IMAGE_BASE_URL before and -covers after.
	 */
	public String getFullCover() {
		return cover == null ? null : cover.startsWith("http") ? cover : ApiService.IMAGE_BASE_URL + cover + "-covers";
	}
}
