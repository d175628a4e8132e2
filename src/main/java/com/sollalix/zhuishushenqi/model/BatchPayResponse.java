/*
 * Read-only receipt of a batch purchase: the success flag and code, the amount drawn from each of
 * three balances, and the chapters bought, each identified by order and key.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * Result of a batch purchase: the keys of the bought chapters and what each balance paid.
 */
public class BatchPayResponse {
	private boolean ok;
	private String code;
	/**
	 * Three separate draws (currency, voucher and bean voucher), each 0 when that balance was not
	 * used.
	 */
	private int useCurrency;
	private int useVoucher;
	private int useBeanVoucher;
	private List<ChaptersBean> chapters;

	public boolean isOk() {
		return ok;
	}

	public String getCode() {
		return code;
	}

	public int getUseCurrency() {
		return useCurrency;
	}

	public int getUseVoucher() {
		return useVoucher;
	}

	public int getUseBeanVoucher() {
		return useBeanVoucher;
	}

	public List<ChaptersBean> getChapters() {
		return chapters;
	}

	/**
	 * Pairs a chapter's position with its key.
	 */
	public static class ChaptersBean {
		private int order;
		private String key;

		public int getOrder() {
			return order;
		}

		public String getKey() {
			return key;
		}
	}
}
