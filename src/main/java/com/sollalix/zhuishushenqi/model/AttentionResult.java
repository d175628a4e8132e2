/*
 * Reply reduced to a single success flag, false unless set.
 */
package com.sollalix.zhuishushenqi.model;

public class AttentionResult {
	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
