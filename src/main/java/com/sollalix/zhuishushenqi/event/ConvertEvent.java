/*
 * Carries one conversion flag; the no-argument constructor leaves it false, which the Javadoc ties
 * to the simplified default.
 */
package com.sollalix.zhuishushenqi.event;

public class ConvertEvent {
	
	private boolean isConvert;
	
	/**是否是繁体转换（默认是简体）*/
	public ConvertEvent(){}
	
	public ConvertEvent(boolean isConvert){
		
		this.isConvert = isConvert;
	}

	public boolean isConvert() {
		return isConvert;
	}

	public void setIsConvert(boolean isConvert) {
		this.isConvert = isConvert;
	}
	
}
