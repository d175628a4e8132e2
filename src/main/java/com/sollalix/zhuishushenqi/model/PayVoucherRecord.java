/*
 * Read-only list of vouchers, each with its original amount, the balance left and its expiry date;
 * nothing here compares balance with amount or checks expiry.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

/**
 * The user's vouchers.
 */
public class PayVoucherRecord {
	private boolean ok;
	private Voucher[] vouchers;

	public boolean isOk() {
		return ok;
	}

	public Voucher[] getVouchers() {
		return vouchers;
	}

	public static class Voucher {
		private int amount;
		private int balance;
		private Date expired;

		public int getAmount() {
			return amount;
		}

		public int getBalance() {
			return balance;
		}

		public Date getExpired() {
			return expired;
		}
	}
}
