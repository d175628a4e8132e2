/*
 * Carries a product list response: an ok flag and a list of MonthProductsBean entries, each
 * describing one monthly product with its type, price, currency and voucher amounts, original
 * price, description and monthly value. Unlike MonthChargePlan, the nested bean keeps its id as an
 * int and its price as a double, and carries its own type string instead of being grouped under a
 * MonthChargeType.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class MonthProductReponse {
    private boolean ok;
    private List<MonthProductsBean> products;

    /**
     * Because the class is static, it can be created without an enclosing MonthProductReponse.
     */
    public static class MonthProductsBean {
        private int _id;
        private String type;
        private double price;
        private int currency;
        private int voucher;
        private int originalPrice;
        private String des;
        private int monthly;

        public int get_id() {
            return this._id;
        }

        public void set_id(int _id2) {
            this._id = _id2;
        }

        public String getType() {
            return this.type;
        }

        public void setType(String type2) {
            this.type = type2;
        }

        public double getPrice() {
            return this.price;
        }

        public void setPrice(double price2) {
            this.price = price2;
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

        public int getOriginalPrice() {
            return this.originalPrice;
        }

        public void setOriginalPrice(int originalPrice2) {
            this.originalPrice = originalPrice2;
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
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok2) {
        this.ok = ok2;
    }

    /**
     * Returns the stored list reference, so changes made through it show in this response; it is
     * null until setProducts is called.
     */
    public List<MonthProductsBean> getProducts() {
        return this.products;
    }

    public void setProducts(List<MonthProductsBean> products2) {
        this.products = products2;
    }
}
