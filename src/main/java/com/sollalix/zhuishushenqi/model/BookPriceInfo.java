/*
 * Read-only whole-book price reply. doc holds the original and real prices as numbers and as
 * display texts, plus an optional discount with its text, remaining time, start and end.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * Price of a whole book, with the discount running on it.
 */
public class BookPriceInfo {
	private boolean ok;
	private DocBean doc;

	public boolean isOk() {
		return ok;
	}

	public DocBean getDoc() {
		return doc;
	}

	public static class DocBean {
		/**
		 * originalPrice is an int while realPrice is a float, so the real price can keep a
		 * fraction.
		 */
		private int originalPrice;
		private float realPrice;
		private String originalPriceText;
		private String realPriceText;
		/**
		 * Null when the reply carries no discount; check it before reading its fields.
		 */
		private DiscountBean discount;

		public int getOriginalPrice() {
			return originalPrice;
		}

		public float getRealPrice() {
			return realPrice;
		}

		public String getOriginalPriceText() {
			return originalPriceText;
		}

		public String getRealPriceText() {
			return realPriceText;
		}

		public DiscountBean getDiscount() {
			return discount;
		}

		public static class DiscountBean {
			private float priceDiscount;
			private String discountText;
			/**
			 * Stored as a long, so large values do not overflow an int; the start and end times
			 * stay as Strings.
			 */
			private long timeRemaining;
			private String startTime;
			private String endTime;

			public float getPriceDiscount() {
				return priceDiscount;
			}

			public String getDiscountText() {
				return discountText;
			}

			public long getTimeRemaining() {
				return timeRemaining;
			}

			public String getStartTime() {
				return startTime;
			}

			public String getEndTime() {
				return endTime;
			}
		}
	}
}
