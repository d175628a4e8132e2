/*
 * Carries an int status; OK and ERROR name two values, but the constructor stores any int without
 * checking it.
 */
package com.sollalix.zhuishushenqi.event;

public class ModeChangeEvent {
	public static final int OK = 1;
	public static final int ERROR = 2;
	private int mStatus;
	
	public ModeChangeEvent(int status) {
		mStatus = status;
	}
	
	public int getStatus() {
		return mStatus;
	}
	
}
