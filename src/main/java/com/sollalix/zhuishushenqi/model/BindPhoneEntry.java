/*
 * Read-only request from a web page: a phone number, plus jump and page types naming where to go
 * next. Each field is null when missing.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * Phone-binding request sent by an H5 page: where to go once the phone is bound.
 */
public class BindPhoneEntry {
	private String mobile;
	private String jumpType;
	private String pageType;

	public String getMobile() {
		return mobile;
	}

	public String getJumpType() {
		return jumpType;
	}

	public String getPageType() {
		return pageType;
	}
}
