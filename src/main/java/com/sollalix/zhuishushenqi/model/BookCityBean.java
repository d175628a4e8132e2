/*
 * Tab descriptor holding a numeric id, a string _id, a title, an address and a gender; url and
 * gender have getters only.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * One tab of the book city.
 */
public class BookCityBean {
	/**
	 * The numeric id can be set but has no getter, and it is kept separate from the string _id.
	 */
	private int id;
	private String _id;
	private String title;
	private String url;
	private String gender;

	public void setId(int id) {
		this.id = id;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public String getGender() {
		return gender;
	}
}
