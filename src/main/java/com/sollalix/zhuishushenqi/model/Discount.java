/*
 * Describes a discount tied to one book: an id, start and end times, target platforms, a charge
 * point, a price discount and two enable flags. Each field has a plain getter and setter, and
 * nothing here checks one field against another.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.List;

public class Discount implements Serializable {
    private String _id;
    private String book;
    /**
     * Both times are kept as raw strings, and this class neither parses nor compares them, so any
     * time-window check falls to the caller.
     */
    private String endTime;
    private String startTime;
    private List<String> platforms;
    private int chargePoint;
    private float priceDiscount;
    /**
     * The flags are separate from the values. chargePoint and priceDiscount keep whatever was set
     * even when their flag is false, so check a value's flag before reading it.
     */
    private boolean chargePointEnabled;
    private boolean priceDiscountEnabled;

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setPlatforms(List<String> platforms) {
        this.platforms = platforms;
    }

    public void setChargePoint(int chargePoint) {
        this.chargePoint = chargePoint;
    }

    public void setPriceDiscount(float priceDiscount) {
        this.priceDiscount = priceDiscount;
    }

    public void setChargePointEnabled(boolean chargePointEnabled) {
        this.chargePointEnabled = chargePointEnabled;
    }

    public void setPriceDiscountEnabled(boolean priceDiscountEnabled) {
        this.priceDiscountEnabled = priceDiscountEnabled;
    }

    public String get_id() {
        return _id;
    }

    public String getBook() {
        return book;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<String> getPlatforms() {
        return platforms;
    }

    public int getChargePoint() {
        return chargePoint;
    }

    public float getPriceDiscount() {
        return priceDiscount;
    }

    public boolean isChargePointEnabled() {
        return chargePointEnabled;
    }

    public boolean isPriceDiscountEnabled() {
        return priceDiscountEnabled;
    }
}
