/*
 * code is protected, so subclasses can read or set it directly as well as through the accessors.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * Answers that can fail with a code such as TOKEN_INVALID.
 */
public class TokenCode {
	protected String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
