/*
 * The int fields default to 0, so a count that is never set reads as zero rather than as absent.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * Vouchers (num) and VIP days (day) given to a new user.
 */
public class NewUserSendVourBean {
	private boolean ok;
	private int num;
	private int day;

	public boolean isOk() {
		return ok;
	}

	public int getNum() {
		return num;
	}

	public int getDay() {
		return day;
	}
}
