/*
 * A class with no data and only an empty no-argument constructor.
 */
package com.sollalix.zhuishushenqi.event;

/**发布求书成功回调*/
public class PostQuestionSuccessEvent {
	
	public PostQuestionSuccessEvent(){}

}
