/*
 * Carries one public book id that the constructor sets; the field is not final.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * 搜索添加书籍eventbus事件
 *
 */
public class AddBookSearchEvent {

	public String bookid;

	public AddBookSearchEvent(String bookid) {
		this.bookid = bookid;
	}

}
