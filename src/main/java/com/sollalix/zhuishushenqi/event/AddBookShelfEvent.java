/*
 * A class with no data and an empty constructor; it signals through its type alone.
 */
package com.sollalix.zhuishushenqi.event;

public class AddBookShelfEvent {
	
	public AddBookShelfEvent(){
		
	}
}
