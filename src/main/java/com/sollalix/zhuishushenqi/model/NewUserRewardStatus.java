/*
 * Read-only answer: ok, then a DataBean holding the gift flag and an Advert whose only field is an
 * image string. Callers reach the image through getData().getAdvert().getImg(), and each object
 * step can return null when its field was never set.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * Whether a new user may still collect the gift of the day, with the advert that goes with it.
 */
public class NewUserRewardStatus {
	private boolean ok;
	private DataBean data;

	public boolean isOk() {
		return ok;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private boolean canRecvGiftBagTheNDay;
		private Advert advert;

		public boolean isCanRecvGiftBagTheNDay() {
			return canRecvGiftBagTheNDay;
		}

		public Advert getAdvert() {
			return advert;
		}

		public static class Advert {
			private String img;

			public String getImg() {
				return img;
			}
		}
	}
}
