/*
 * Pairs an ad origin with an int weight through plain getters and setters; origin is null and
 * precent 0 until set.
 */
package cn.lorvetro.comic.bean;

import cn.lorvetro.comic.ad.AD;

/**
 * 一个广告源和它被选中的百分比
 */
public class OriginBean {
    private AD.AdOrigin origin;
    private int precent;

    public AD.AdOrigin getOrigin() {
        return origin;
    }

    public void setOrigin(AD.AdOrigin origin) {
        this.origin = origin;
    }

    public int getPrecent() {
        return precent;
    }

    public void setPrecent(int precent) {
        this.precent = precent;
    }
}
