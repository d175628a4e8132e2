/*
 * The list itself is read-only, but each Batch has setters, so its size, discount and canClick can
 * be changed after parsing.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * The batch sizes a reader may buy at once, each with its discount.
 */
public class BatchResponse {
	private boolean ok;
	private List<Batch> levels;

	public boolean isOk() {
		return ok;
	}

	public List<Batch> getLevels() {
		return levels;
	}

	public static class Batch {
		/**
		 * Batch size is kept as a String and must be parsed before it is used as a number.
		 */
		private String num;
		private float discount;
		private boolean canClick;

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public float getDiscount() {
			return discount;
		}

		public void setDiscount(float discount) {
			this.discount = discount;
		}

		public boolean isCanClick() {
			return canClick;
		}

		public void setCanClick(boolean canClick) {
			this.canClick = canClick;
		}

		/**
		 * Overload taking an int. A call with an int argument picks this one over the float
		 * version and widens the value, so setDiscount(1) stores 1.0.
		 */
		public void setDiscount(int discount) {
			this.discount = discount;
		}
	}
}
