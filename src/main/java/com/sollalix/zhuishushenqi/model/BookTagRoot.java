/*
 * Read-only wrapper around an array of BookSummary; the array is null when the reply has none.
 */
package com.sollalix.zhuishushenqi.model;

public class BookTagRoot {
	private BookSummary[] books;

	public BookSummary[] getBooks() {
		return books;
	}
}
