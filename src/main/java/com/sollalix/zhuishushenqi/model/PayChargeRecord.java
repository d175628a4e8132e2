/*
 * Read-only list of charge orders, each with its pay type, price, bought amounts and creation
 * time; only payType and timeflag have setters.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

/**
 * The user's charge orders.
 */
public class PayChargeRecord {
	private boolean ok;
	private Order[] orders;

	public boolean isOk() {
		return ok;
	}

	public Order[] getOrders() {
		return orders;
	}

	public static class Order {
		private String payType;
		private float price;
		private int currency;
		private int voucher;
		private Date created;
		/**
		 * transient marks timeflag as not part of the parsed data; it is filled through its own
		 * setter.
		 */
		private transient String timeflag;

		public String getPayType() {
			return payType;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}

		public float getPrice() {
			return price;
		}

		public Date getCreated() {
			return created;
		}

		public String getTimeflag() {
			return timeflag;
		}

		public void setTimeflag(String timeflag) {
			this.timeflag = timeflag;
		}

		/**
		 * What the order bought, e.g. "500书币" or "500书币+100书券".
		 */
		public String getChargeString() {
			// With currency 500 and voucher 100 this gives "500书币+100书券"; a voucher of 0 or less
			// gives just "500书币".
			return voucher > 0 ? currency + "书币+" + voucher + "书券" : currency + "书币";
		}
	}
}
