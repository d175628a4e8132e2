/*
 * Groups the charge plans offered under one type string as an array of MonthChargePlan, and is
 * serializable like the plans it holds.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.Arrays;

public class MonthChargeType implements Serializable {
    private MonthChargePlan[] plan;
    private String type;

    public MonthChargeType() {
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type2) {
        this.type = type2;
    }

    public MonthChargePlan[] getPlan() {
        return this.plan;
    }

    public void setPlan(MonthChargePlan[] plan2) {
        this.plan = plan2;
    }

    /**
     * Arrays.toString prints "null" for a missing plan array instead of throwing, and each plan
     * prints as class name and hash because MonthChargePlan has no toString of its own.
     */
    public String toString() {
        return "MonthChargeType{type='" + this.type + '\'' + ", plan=" + Arrays.toString(this.plan) + '}';
    }
}
