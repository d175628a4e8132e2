/*
 * Read-only description of a native screen to open; code, jumpType and pageType are plain strings,
 * and nothing here checks their values.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * A native screen an H5 page asks the app to open.
 */
public class NativeEntity {
	private String id;
	private String code;
	private String jumpType;
	private String pageType;

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getJumpType() {
		return jumpType;
	}

	public String getPageType() {
		return pageType;
	}
}
