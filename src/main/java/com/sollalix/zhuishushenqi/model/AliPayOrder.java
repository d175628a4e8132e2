/*
 * Read-only order reply. The pay string sits one level down in PayOrder, and getPayOrder returns
 * null when the reply lacks it.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * A charge order from the server: the order id and the string the Alipay client signs with.
 */
public class AliPayOrder {
	private boolean ok;
	private String code;
	private String orderId;
	private PayOrder payOrder;

	public boolean isOk() {
		return ok;
	}

	public String getCode() {
		return code;
	}

	public String getOrderId() {
		return orderId;
	}

	public PayOrder getPayOrder() {
		return payOrder;
	}

	@Override
	public String toString() {
		// Leaves out payOrder, so the signing string never appears in this text.
		return "AliPayOrder{ok=" + ok + ", code=" + code + ", orderId=" + orderId + "}";
	}

	public static class PayOrder {
		private String payString;

		public String getPayString() {
			return payString;
		}
	}
}
