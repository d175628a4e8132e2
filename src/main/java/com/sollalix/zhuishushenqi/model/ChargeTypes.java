/*
 * Wraps an ok flag and an array of ChargeType. getTypes and setTypes read and write the field
 * named product.
 */
package com.sollalix.zhuishushenqi.model;

public class ChargeTypes{
	/**
	 * 充值类型
	 */

	private boolean ok;
	private ChargeType[] product;

	public boolean isOk() {
		return this.ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public ChargeType[] getTypes() {
		return this.product;
	}

	public void setTypes(ChargeType[] product) {
		this.product = product;
	}

}
