/*
 * Answer of posting a question: the ok flag and a code string.
 */
package com.sollalix.zhuishushenqi.model;

public class PostQuestionResult {
	private boolean ok;
	private String code;

	public boolean isOk() {
		return ok;
	}

	public String getCode() {
		return code;
	}
}
