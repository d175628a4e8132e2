/*
 * A checked exception carrying only a message, so callers must catch or declare it.
 */
package com.sollalix.zhuishushenqi.exception;

/**
 * Thrown for an in-app link of a kind the app cannot open.
 */
public class UnImplementException extends Exception {
	public UnImplementException(String message) {
		super(message);
	}
}
