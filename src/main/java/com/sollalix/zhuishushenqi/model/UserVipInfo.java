/*
 * All three fields have getters only, so they read false, null and false unless they are set from
 * outside.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * The user's VIP state; appUpdateReward tells whether updating the app earned a reward.
 */
public class UserVipInfo {
	private boolean ok;
	private String code;
	private boolean appUpdateReward;

	public boolean isOk() {
		return ok;
	}

	public String getCode() {
		return code;
	}

	public boolean isAppUpdateReward() {
		return appUpdateReward;
	}
}
