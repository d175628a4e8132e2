/*
 * Holds one ActiveAndroid row that links a user id to a collected book-list id. The setters only
 * change fields, so callers must save() the row, and there is no lookup here.
 */
package com.sollalix.zhuishushenqi.db.BookList;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A book list a user has collected; BookListRecordDao reads and writes the table directly.
 */
@Table(name = "BookListRecord")
public class BookListRecord extends Model {
	@Column(name = "userId")
	private String userId;

	@Column(name = "booklistId")
	private String booklistId;

	/**
	 * ActiveAndroid builds rows through this no-argument constructor when it loads them.
	 */
	public BookListRecord() {
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBooklistId() {
		return booklistId;
	}

	public void setBooklistId(String booklistId) {
		this.booklistId = booklistId;
	}
}
