/*
 * A class with no data and only an empty no-argument constructor.
 */
package com.sollalix.zhuishushenqi.event;

public class BookReadEvent {
	
	public BookReadEvent(){}

}
