/*
 * Carries a failure's status code and message, both fixed at construction; toString is the only
 * way the code shown here reads them back.
 */
package com.sollalix.zhuishushenqi.httputils;

/**
 * Why a request made through HttpClient failed: the HTTP status code (0 when no response came)
 * and a message.
 */
public class HttpError {
	private final int code;
	private final String message;

	public HttpError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		return "HttpError{code=" + code + ", message=" + message + "}";
	}
}
