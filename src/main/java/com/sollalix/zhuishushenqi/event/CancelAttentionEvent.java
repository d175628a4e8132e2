/*
 * A class with no data; an instance carries nothing beyond its class.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * 用户取消关注
 */
public class CancelAttentionEvent {
	
	public CancelAttentionEvent(){
		
	}

}
