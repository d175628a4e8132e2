/*
 * Read-only pair of order and key, filled only by reflection because there are no setters.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * Key of a chapter that is free to read, by chapter order.
 */
public class FreeKey {
	private int order;
	private String key;

	public int getOrder() {
		return order;
	}

	public String getKey() {
		return key;
	}
}
