/*
 * Read-only list of purchases; each Order carries its id, title, detail, the currency and voucher
 * amounts spent, and its creation time, and nothing has a setter.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

/**
 * The user's purchases (chapters and books bought).
 */
public class PayConsumeRecord {
	private boolean ok;
	private Order[] orders;

	public boolean isOk() {
		return ok;
	}

	public Order[] getOrders() {
		return orders;
	}

	public static class Order {
		private String _id;
		private String title;
		private String detail;
		private int currency;
		/**
		 * Kept apart from currency; nothing here adds the two together.
		 */
		private int voucher;
		private Date created;

		public String get_id() {
			return _id;
		}

		public String getTitle() {
			return title;
		}

		public String getDetail() {
			return detail;
		}

		public int getCurrency() {
			return currency;
		}

		public int getVoucher() {
			return voucher;
		}

		public Date getCreated() {
			return created;
		}
	}
}
