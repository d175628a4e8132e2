/*
 * A class with no data and only an empty no-argument constructor.
 */
package com.sollalix.zhuishushenqi.event;

/**回复求书成功回调*/
public class PostAnswerSuccessEvent {
	
	public PostAnswerSuccessEvent(){}
}
