/*
 * Maps the BookCityInfo table as an ActiveAndroid model, with one annotated field per column. The
 * column names match the names BookCityDao reads by, so renaming one here without changing the DAO
 * would break its lookups.
 */
package com.sollalix.zhuishushenqi.db.BookCity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="BookCityInfo")
public class BookCityInfo extends Model {
	
	@Column(name="BookCity_Id")
	private String BookCity_Id;
	@Column(name="BookCity_Title")
	private String BookCity_Title;
	/**
	 * Sort key: the DAO's list queries return entries in ascending order of this value.
	 */
	@Column(name="BookCity_Order")
	private int BookCity_Order;
	@Column(name="BookCity_Gender")
	private String BookCity_Gender;
	@Column(name="BookCity_Url")
	private String BookCity_Url;
	/**
	 * BookCityDao.isEnabled treats the value 1 as enabled, and getByState filters on it.
	 */
	@Column(name="BookCity_State")
	private int BookCity_State;
	/**
	 * Stored as an int; getByState returns only rows where this is 1.
	 */
	@Column(name="Can_Edit")
	private int Can_Edit;

	public String getBookCity_Id() {
		return BookCity_Id;
	}
	public void setBookCity_Id(String BookCity_Id) {
		this.BookCity_Id = BookCity_Id;
	}
	public String getBookCity_Title() {
		return BookCity_Title;
	}
	public void setBookCity_Title(String BookCity_Title) {
		this.BookCity_Title = BookCity_Title;
	}
	public int getBookCity_Order() {
		return BookCity_Order;
	}
	public void setBookCity_Order(int BookCity_Order) {
		this.BookCity_Order = BookCity_Order;
	}
	public String getBookCity_Gender() {
		return BookCity_Gender;
	}
	public void setBookCity_Gender(String BookCity_Gender) {
		this.BookCity_Gender = BookCity_Gender;
	}
	public String getBookCity_Url() {
		return BookCity_Url;
	}
	public void setBookCity_Url(String BookCity_Url) {
		this.BookCity_Url = BookCity_Url;
	}
	public int getBookCity_State() {
		return BookCity_State;
	}
	public void setBookCity_State(int BookCity_State) {
		this.BookCity_State = BookCity_State;
	}
	public int getCan_Edit() {
		return Can_Edit;
	}
	public void setCan_Edit(int Can_Edit) {
		this.Can_Edit = Can_Edit;
	}
}
