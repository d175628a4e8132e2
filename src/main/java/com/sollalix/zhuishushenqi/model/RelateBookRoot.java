/*
 * Extends Root, so it carries Root's ok flag next to the book list.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class RelateBookRoot extends Root {
	private List<BookSummary> books;

	public List<BookSummary> getBooks() {
		return books;
	}
}
