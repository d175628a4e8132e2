/*
 * Holds one boolean that the only constructor requires and that setPostEvent can change later.
 */
package com.sollalix.zhuishushenqi.event;

public class PostXunFeiEvent {

	private boolean isPostEvent;
	
	public PostXunFeiEvent(boolean isPostEvent){
		this.isPostEvent = isPostEvent;
	}
	
	public void setPostEvent(boolean isPostEvent){
		this.isPostEvent = isPostEvent;
	}
	
	public boolean getIsPostEvent(){
		return isPostEvent;
	}
}
