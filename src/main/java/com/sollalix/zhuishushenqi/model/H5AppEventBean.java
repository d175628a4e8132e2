/*
 * Holds the raw code string only; nothing here splits its pairs.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * An app event raised by an H5 page; code holds "name##arg|..." pairs.
 */
public class H5AppEventBean {
	private String code;

	public String getCode() {
		return code;
	}
}
