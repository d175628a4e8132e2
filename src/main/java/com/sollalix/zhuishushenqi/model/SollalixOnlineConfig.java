/*
 * Holds a server error message; isServerError is true only when that message is non-null and
 * non-empty.
 */
package com.sollalix.zhuishushenqi.model;

import android.text.TextUtils;

public class SollalixOnlineConfig {
	private String serverError;

	public boolean isServerError() {
		return !TextUtils.isEmpty(serverError);
	}

	public String getServerError() {
		return serverError;
	}

	public void setServerError(String serverError) {
		this.serverError = serverError;
	}

}
