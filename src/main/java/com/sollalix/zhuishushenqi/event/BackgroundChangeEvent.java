/*
 * A class with no data; creating one records nothing beyond its class.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * 阅读背景修改
 *
 */
public class BackgroundChangeEvent {
	
	public BackgroundChangeEvent(){
		
	}

}
