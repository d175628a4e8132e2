/*
 * Read-only search answer: the list of matching BookSummary entries and the total count the server
 * reports.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class SearchResultRoot {
	private List<BookSummary> books;
	private int total;

	public List<BookSummary> getBooks() {
		return books;
	}

	public int getTotal() {
		return total;
	}
}
