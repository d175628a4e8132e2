/*
 * Carries only an ok flag, like Root, but does not extend it.
 */
package com.sollalix.zhuishushenqi.model;

public class ResultStatus {
	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
