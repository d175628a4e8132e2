/*
 * Read-only answer with no setters: ok flags success, err holds a failure message, and the nested
 * CodeInfo wraps one info string.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

/**
 * Answer of redeeming an exchange code.
 */
public class ConvertTicketDate {
	private boolean ok;
	private String err;
	private CodeInfo codeInfo;

	public boolean isOk() {
		return ok;
	}

	public String getErr() {
		return err;
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	public static class CodeInfo {
		private String info;

		public String getInfo() {
			return info;
		}
	}
}
