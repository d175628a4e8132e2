/*
 * Serializable session record, holding a token and its user, filled through setters.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * A signed-in account: the session token and the user it belongs to.
 */
public class Account implements Serializable {
	private boolean ok;
	private String token;
	/**
	 * Serializing an Account serializes this User as well, so User must be Serializable for that
	 * to succeed.
	 */
	private User user;

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
