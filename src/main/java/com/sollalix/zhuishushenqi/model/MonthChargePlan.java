/*
 * Holds one monthly charge plan as a serializable bean: an id, a description, prices, currency and
 * voucher amounts, a monthly count, a discount and an optional bonus gift. Each field is read and
 * written only through its own getter and setter, with no checks or derived values.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class MonthChargePlan implements Serializable {
    private int __v;
    private String _id;
    private String des;
    private float price;
    private int originalPrice;
    private int currency;
    private int voucher;
    private int monthly;
    private BonusGift bonusGift;
    private double discount;

    public MonthChargePlan() {
    }

    public BonusGift getBonusGift() {
        return this.bonusGift;
    }

    public void setBonusGift(BonusGift bonusGift2) {
        this.bonusGift = bonusGift2;
    }

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id2) {
        this._id = _id2;
    }

    public float getPrice() {
        return this.price;
    }

    /**
     * The setter takes an int while the field is a float, so the value is widened by the cast and
     * getPrice still returns a float; for example setPrice(12) reads back as 12.0, and a
     * fractional price cannot be passed in through this method.
     */
    public void setPrice(int price2) {
        this.price = (float) price2;
    }

    public int getOriginalPrice() {
        return this.originalPrice;
    }

    public void setOriginalPrice(int originalPrice2) {
        this.originalPrice = originalPrice2;
    }

    public int getCurrency() {
        return this.currency;
    }

    public void setCurrency(int currency2) {
        this.currency = currency2;
    }

    public int getVoucher() {
        return this.voucher;
    }

    public void setVoucher(int voucher2) {
        this.voucher = voucher2;
    }

    public String getDes() {
        return this.des;
    }

    public void setDes(String des2) {
        this.des = des2;
    }

    public int getMonthly() {
        return this.monthly;
    }

    public void setMonthly(int monthly2) {
        this.monthly = monthly2;
    }

    public int get__v() {
        return this.__v;
    }

    public void set__v(int __v2) {
        this.__v = __v2;
    }

    public double getDiscount() {
        return this.discount;
    }

    public void setDiscount(double discount2) {
        this.discount = discount2;
    }
}
