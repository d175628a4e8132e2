/*
 * Holds an int scroll mode that starts at 0, since no constructor sets it.
 */
package com.sollalix.zhuishushenqi.event;

public class ReadingScrollModeEvent {
	private int scrollMode;

	public int getScrollMode() {
		return this.scrollMode;
	}

	public void setScrollMode(int scrollMode) {
		this.scrollMode = scrollMode;
	}

}
