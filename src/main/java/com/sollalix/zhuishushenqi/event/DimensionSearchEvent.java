/*
 * Holds one boolean ismale flag, which is false unless it is passed to the constructor or set
 * later.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * 男女维度更换事件
 *
 */
public class DimensionSearchEvent {
	
	private boolean ismale;
	
	public DimensionSearchEvent(){}
	
	public DimensionSearchEvent(boolean ismale){
		
		this.ismale = ismale;
	}

	public boolean ismale() {
		return ismale;
	}

	public void setIsmale(boolean ismale) {
		this.ismale = ismale;
	}

}
