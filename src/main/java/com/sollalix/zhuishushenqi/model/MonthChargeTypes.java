/*
 * Wraps a response with an ok flag and its charge types; the types are read and written through
 * getTypes and setTypes, although the field itself is named products.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Arrays;

public class MonthChargeTypes {
    private boolean ok;
    private MonthChargeType[] products;

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok2) {
        this.ok = ok2;
    }

    public MonthChargeType[] getTypes() {
        return this.products;
    }

    public void setTypes(MonthChargeType[] types) {
        this.products = types;
    }

    public String toString() {
        return "MonthChargeTypes{ok=" + this.ok + ", products=" + Arrays.toString(this.products) + '}';
    }
}
