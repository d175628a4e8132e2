/*
 * Read-only quote for buying several chapters at once: the two prices, the discount and its kind,
 * which voucher balances may pay, and any book-level discount.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * Price of a batch of chapters: prices come as strings of whole coins, discount as a factor (1 = none).
 */
public class BatchPayPriceResponse {
	private boolean ok;
	/**
	 * Both prices are Strings, so they must be parsed before any arithmetic, and a non-numeric
	 * value fails at that step.
	 */
	private String price;
	private String realPrice;
	/**
	 * Factor form. For example, 0.8 on a price of 100 gives 80, and 1 leaves the price unchanged.
	 */
	private float discount;
	private String discountType;
	private boolean allowVoucher;
	private boolean allowBeanVoucher;
	/**
	 * May be null; check priceDiscountEnabled before relying on priceDiscount.
	 */
	private BookDiscountInfo bookDiscountInfo;
	private List<String> offers;

	public boolean isOk() {
		return ok;
	}

	public String getPrice() {
		return price;
	}

	public String getRealPrice() {
		return realPrice;
	}

	public float getDiscount() {
		return discount;
	}

	public String getDiscountType() {
		return discountType;
	}

	public boolean isAllowVoucher() {
		return allowVoucher;
	}

	public boolean isAllowBeanVoucher() {
		return allowBeanVoucher;
	}

	public BookDiscountInfo getBookDiscountInfo() {
		return bookDiscountInfo;
	}

	public List<String> getOffers() {
		return offers;
	}

	public static class BookDiscountInfo {
		private float priceDiscount;
		private boolean priceDiscountEnabled;

		public float getPriceDiscount() {
			return priceDiscount;
		}

		public boolean isPriceDiscountEnabled() {
			return priceDiscountEnabled;
		}
	}
}
