package com.sollalix.zhuishushenqi.event;

/** 修改章节
*/
public class ChangeChapterEvent {
	
	public ChangeChapterEvent(){}

}
