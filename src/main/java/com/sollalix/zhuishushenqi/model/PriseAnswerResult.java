/*
 * Carries only the ok flag of the answer it is parsed from.
 */
package com.sollalix.zhuishushenqi.model;

public class PriseAnswerResult {
	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
