/*
 * Code is a String, so compare it with equals against "10000", never as a number.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * Answer of the user-action log service; code "10000" means accepted.
 */
public class AddBookResponse {
	private String code;
	private String describe;

	public String getCode() {
		return code;
	}

	public String getDescribe() {
		return describe;
	}
}
