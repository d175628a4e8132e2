/*
 * Read-only reply. pages holds BookCityBean entries in reply order and is null when absent.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * The book-city tabs and the version of that list.
 */
public class BookCityPageBean {
	private boolean ok;
	private String version;
	private List<BookCityBean> pages;

	public boolean isOk() {
		return ok;
	}

	public String getVersion() {
		return version;
	}

	public List<BookCityBean> getPages() {
		return pages;
	}
}
