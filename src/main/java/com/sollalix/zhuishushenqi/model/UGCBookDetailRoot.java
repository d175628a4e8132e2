/*
 * Wraps the ok flag and one UGCBookDetail under the bookList field.
 */
package com.sollalix.zhuishushenqi.model;

public class UGCBookDetailRoot {
	private boolean ok;
	private UGCBookDetail bookList;

	public boolean isOk() {
		return ok;
	}

	public UGCBookDetail getBookList() {
		return bookList;
	}
}
