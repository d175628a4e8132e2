/*
 * Holds the outcome of a VIP purchase: an ok flag, a code string, the expiry date and a remaining
 * duration in milliseconds.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class PurchaseVipResult {
    private String code;
    /**
     * Stored separately from vipExpire, and nothing here keeps the two consistent.
     */
    private long dueInMs;
    private boolean ok;
    private Date vipExpire;

    public PurchaseVipResult() {
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok2) {
        this.ok = ok2;
    }

    public Date getVipExpire() {
        return this.vipExpire;
    }

    public void setVipExpire(Date vipExpire2) {
        this.vipExpire = vipExpire2;
    }

    public long getDueInMs() {
        return this.dueInMs;
    }

    public void setDueInMs(long dueInMs2) {
        this.dueInMs = dueInMs2;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code2) {
        this.code = code2;
    }
}
