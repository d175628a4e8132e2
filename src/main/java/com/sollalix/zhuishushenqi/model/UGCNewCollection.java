/*
 * Holds a book list while it is being put together. Books are added and removed only through
 * addBook and removeBook, and both go through findBook, so the book found as already present is
 * the one skipped on add and the one dropped on remove.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A book list being made: title, description and the books chosen so far (each once).
 */
public class UGCNewCollection implements Serializable {
	private String title;
	private String desc;
	/**
	 * Starts as an empty list and is never replaced, so it is never null.
	 */
	private List<BookSummary> books = new ArrayList<BookSummary>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Returns the live list, so changes made through it skip the duplicate check in addBook.
	 */
	public List<BookSummary> getBooks() {
		return books;
	}

	public void addBook(BookSummary book) {
		if (findBook(book) < 0) {
			books.add(book);
		}
	}

	public void removeBook(BookSummary book) {
		int index = findBook(book);
		if (index >= 0) {
			books.remove(index);
		}
	}

	/**
	 * Matches by the same reference first, then by equal id; an entry whose id is null matches
	 * only itself, so two copies without an id can both be kept.
	 */
	private int findBook(BookSummary book) {
		for (int i = 0; i < books.size(); i++) {
			BookSummary b = books.get(i);
			if (b == book || (b.getId() != null && b.getId().equals(book.getId()))) {
				return i;
			}
		}
		return -1;
	}
}
