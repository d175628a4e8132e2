/*
 * Read-only gift. The unit of value depends on contentType, for example a number of days or a
 * voucher amount.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * A gift that comes with a charge plan: type generalPresent/activityPresent, contentType voucher or VIP days.
 */
public class BonusGift {
	private String type;
	private String contentType;
	private int value;

	public String getType() {
		return type;
	}

	public String getContentType() {
		return contentType;
	}

	public int getValue() {
		return value;
	}
}
