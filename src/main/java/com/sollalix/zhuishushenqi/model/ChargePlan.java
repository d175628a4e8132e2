/*
 * Describes one purchase option: a price, currency and voucher amounts, a description, a bonus
 * gift and a selection flag. getPriceDsc and getString build display text from these fields.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.text.DecimalFormat;

public class ChargePlan implements Serializable{
	/**
	 * 充值项目
	 */
	private static final long serialVersionUID = -8138264341542713200L;
	private int currency;
	private float price;
	private int voucher;
	private String _id;
	private BonusGift bonusGift;
	private String des;
	private boolean isSelect;//是否被选 

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public BonusGift getBonusGift() {
		return bonusGift;
	}

	public void setBonusGift(BonusGift bonusGift) {
		this.bonusGift = bonusGift;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public int getCurrency() {
		return this.currency;
	}

	public void setCurrency(int currency) {
		this.currency = currency;
	}

	public float getPrice() {
		return this.price;
	}

	/**
	 * The pattern keeps at most two fraction digits and drops trailing zeros, so a price of 6.0
	 * gives "6" and 12.5 gives "12.5".
	 */
	public String getPriceDsc() {
		return new DecimalFormat("##.##").format(this.price);
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getVoucher() {
		return this.voucher;
	}

	public void setVoucher(int voucher) {
		this.voucher = voucher;
	}

	public String get_id() {
		return this._id;
	}

	public void set_id(String id) {
		this._id = id;
	}

	/**
	 * Appends the voucher part only when voucher is positive. Currency 100 with voucher 20 gives
	 * "100书币+20书券", while voucher 0 gives "100书币".
	 */
	public String getString() {
		String str = this.currency + "书币";
		if (this.voucher > 0)
			str = str + "+" + this.voucher + "书券";
		return str;
	}
}
