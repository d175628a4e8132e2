/*
 * RelateBookRoot extends this class and inherits ok together with its setter.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * Common answer of the API: ok or not.
 */
public class Root {
	private boolean ok;

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}
}
