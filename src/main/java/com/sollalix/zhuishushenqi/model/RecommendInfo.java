/*
 * Parses a recommendation made of two strings, op and recommended, from JSON using Gson.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;

public class RecommendInfo {
    private String op;
    private String recommended;

    /**
     * Returns null for null input and for any exception Gson throws, so callers check for null
     * rather than catching anything.
     */
    public static RecommendInfo getInfoFromJson(String info) {
        if (info == null) {
            return null;
        }
        try {
            return (RecommendInfo) new Gson().fromJson(info, RecommendInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getRecommended() {
        return this.recommended;
    }

    public void setRecommended(String recommended2) {
        this.recommended = recommended2;
    }

    public String getOp() {
        return this.op;
    }

    public void setOp(String op2) {
        this.op = op2;
    }
}
