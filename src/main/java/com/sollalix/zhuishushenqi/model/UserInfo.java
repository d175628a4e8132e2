/*
 * Read-only profile. Its fields have getters but no setters, so they keep their defaults unless
 * set from outside the getters; getScaleAvatar is the only derived value.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.io.Serializable;
import java.util.Date;

/**
 * The user's profile as the server sends it.
 */
public class UserInfo implements Serializable {
	private boolean ok;
	private String code;
	private String nickname;
	private String avatar;
	private String gender;
	private int lv;
	private long mobile;
	private int lastDay;
	/**
	 * Stays null when no date was set.
	 */
	private Date nicknameUpdated;

	public boolean isOk() {
		return ok;
	}

	public String getCode() {
		return code;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getGender() {
		return gender;
	}

	public int getLv() {
		return lv;
	}

	public long getMobile() {
		return mobile;
	}

	public int getLastDay() {
		return lastDay;
	}

	public Date getNicknameUpdated() {
		return nicknameUpdated;
	}

	/**
	 * Avatar address at a size: 1 small, 2 large.
	 */
	public String getScaleAvatar(int scale) {
		// Any scale of 2 or more picks the large suffix, and anything lower, including 0 or
		// negatives, the small one; for example 3 gives "-avatarl".
		String suffix = scale >= 2 ? "-avatarl" : "-avatars";
		// Same rule as User.getFullAvatar: an absolute address passes unchanged and null stays
		// null.
		return avatar == null ? null : avatar.startsWith("http") ? avatar : ApiService.IMAGE_BASE_URL + avatar + suffix;
	}
}
