/*
 * A class with no fields; an instance signals only through its class and carries no data.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * 添加书籍eventbus事件
 *
 */
public class AddBookEvent {
	
	public AddBookEvent(){
		
	}

}
