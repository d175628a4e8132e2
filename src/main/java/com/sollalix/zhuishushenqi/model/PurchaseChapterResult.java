/*
 * Carries the result of buying a chapter on top of TokenCode: an ok flag, a key, a record id, an
 * order value, the chapter id, and how much currency, voucher and bean voucher the purchase used.
 * The class only stores these values and prints all of them in toString.
 */
package com.sollalix.zhuishushenqi.model;

public class PurchaseChapterResult extends TokenCode {
    private String _id;
    private String chapterId;
    private String key;
    private boolean ok;
    /**
     * Unlike the string ids, order is an int and reads as 0 when it was never set.
     */
    private int order;
    private int useBeanVoucher;
    private int useCurrency;
    private int useVoucher;

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId2) {
        this.chapterId = chapterId2;
    }

    public int getUseBeanVoucher() {
        return this.useBeanVoucher;
    }

    public void setUseBeanVoucher(int useBeanVoucher2) {
        this.useBeanVoucher = useBeanVoucher2;
    }

    public int getUseCurrency() {
        return this.useCurrency;
    }

    public void setUseCurrency(int useCurrency2) {
        this.useCurrency = useCurrency2;
    }

    public int getUseVoucher() {
        return this.useVoucher;
    }

    public void setUseVoucher(int useVoucher2) {
        this.useVoucher = useVoucher2;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok2) {
        this.ok = ok2;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key2) {
        this.key = key2;
    }

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id2) {
        this._id = _id2;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order2) {
        this.order = order2;
    }

    /**
     * Every field is included, with the string fields in quotes, and the key is printed in full; a
     * null string appears as 'null', for example key='null'.
     */
    public String toString() {
        return "PurchaseChapterResult{ok=" + this.ok + ", key='" + this.key + '\'' + ", _id='" + this._id + '\'' + ", order=" + this.order + ", chapterId='" + this.chapterId + '\'' + ", useCurrency=" + this.useCurrency + ", useVoucher=" + this.useVoucher + ", useBeanVoucher=" + this.useBeanVoucher + '}';
    }
}
