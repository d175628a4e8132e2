/*
 * Serializable profile of a poster: id, nickname, avatar and level, in plain getter and setter
 * pairs.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * Author of a post, comment or answer.
 */
public class Author implements Serializable {
	private String _id;
	private String nickname;
	private String avatar;
	/**
	 * Level is an int and stays 0 when never set.
	 */
	private int lv;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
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

	public int getLv() {
		return lv;
	}

	public void setLv(int lv) {
		this.lv = lv;
	}
}
