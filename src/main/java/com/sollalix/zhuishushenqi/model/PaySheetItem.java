/*
 * Mutable pair of a channel id and its ChargeType; both fields have setters, so rows can be built
 * in code as well as parsed.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * One row of the payment sheet: a channel id and its charge type.
 */
public class PaySheetItem {
	private int id;
	private ChargeType chargeType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ChargeType getChargeType() {
		return chargeType;
	}

	public void setChargeType(ChargeType chargeType) {
		this.chargeType = chargeType;
	}
}
