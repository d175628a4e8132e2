/*
 * Carries only the ok flag the server returns for a delete.
 */
package com.sollalix.zhuishushenqi.model;

public class DeleteResult {
	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
