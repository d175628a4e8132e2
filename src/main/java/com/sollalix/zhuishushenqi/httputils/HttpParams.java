/*
 * Holds no state; neither constructor stores its arguments.
 */
package com.sollalix.zhuishushenqi.httputils;

public class HttpParams {
	public HttpParams() {
	}

	public HttpParams(String key, String value) {
	}
}
