/*
 * Carries only the server's ok flag for a clear request.
 */
package com.sollalix.zhuishushenqi.model;

public class ClearResult {
	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
