/*
 * There are no setters or constructor, so both fields are filled only by reflection.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * A payment channel (type) with the plans it offers.
 */
public class ChargeType {
	private String type;
	private ChargePlan[] plan;

	public String getType() {
		return type;
	}

	public ChargePlan[] getPlan() {
		return plan;
	}
}
