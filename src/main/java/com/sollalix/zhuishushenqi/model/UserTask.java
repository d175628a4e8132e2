/*
 * Holds a success flag, two integer amounts (exp and voucher) and a code string, each with a plain
 * getter and setter; unset ints read as 0 and code reads as null.
 */
package com.sollalix.zhuishushenqi.model;

public class UserTask {
	private boolean ok;
	private int exp;
	private int voucher;
	private String code;

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getVoucher() {
		return voucher;
	}

	public void setVoucher(int voucher) {
		this.voucher = voucher;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
