/*
 * Serializable holder of the user's fields with two derived values: the block manager ids as one
 * string, and the avatar as a full address.
 */
package com.sollalix.zhuishushenqi.model;

import android.text.TextUtils;
import com.sollalix.zhuishushenqi.api.ApiService;
import java.io.Serializable;

/**
 * The signed-in user.
 */
public class User implements Serializable {
	private String _id;
	private String nickname;
	private String avatar;
	private String gender;
	private int lv;
	/**
	 * Stored as a long, so the number keeps no leading zeros or plus sign and reads 0 when unset.
	 */
	private long mobile;
	private String[] blockManager;

	public String getId() {
		return _id;
	}

	public void setId(String _id) {
		this._id = _id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getLv() {
		return lv;
	}

	public void setLv(int lv) {
		this.lv = lv;
	}

	public long getMobile() {
		return mobile;
	}

	public void setMobile(long mobile) {
		this.mobile = mobile;
	}

	public String[] getBlockManager() {
		return blockManager;
	}

	public void setBlockManager(String[] blockManager) {
		this.blockManager = blockManager;
	}

	/**
	 * The ids the user may manage, joined by commas (as the SDK stores them).
	 */
	public String getBlockManagerString() {
		// A null array gives an empty string, not null; for example {"a","b"} gives "a,b".
		return blockManager == null ? "" : TextUtils.join(",", blockManager);
	}

	public String getFullAvatar() {
		// An avatar already starting with "http" is returned as it is; a relative one gets
		// ApiService.IMAGE_BASE_URL in front and always the "-avatarl" suffix, so "/x" becomes
		// base + "/x-avatarl"; a null avatar stays null.
		return avatar == null ? null : avatar.startsWith("http") ? avatar : ApiService.IMAGE_BASE_URL + avatar + "-avatarl";
	}
}
