/*
 * Holds thirteen private fields, each with a plain getter and setter and no logic between them.
 * Eleven are strings: imgurl, wenzi, width, height, mediaid, planid, gotourl, ip, key, count_url
 * and click_url. succ and code are ints.
 */
package com.sollalix.zhuishushenqi.model;

public class LuoMiModel {

    private String imgurl;
    private String wenzi;
    /**
     * Width and height are strings, so any numeric use must parse them, and a missing value stays
     * null rather than 0.
     */
    private String width;
    private String height;
    private String mediaid;
    private String planid;
    private String gotourl;
    private String ip;
    private String key;
    /**
     * count_url and click_url, like every other string here, are stored exactly as set, and
     * nothing checks their format.
     */
    private String count_url;
    private String click_url;
    /**
     * The two int fields read 0 when never set, so a caller can't tell an unset succ or code from
     * an explicit 0.
     */
    private int succ;
    private int code;

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setWenzi(String wenzi) {
        this.wenzi = wenzi;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCount_url(String count_url) {
        this.count_url = count_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setSucc(int succ) {
        this.succ = succ;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getWenzi() {
        return wenzi;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getMediaid() {
        return mediaid;
    }

    public String getPlanid() {
        return planid;
    }

    public String getGotourl() {
        return gotourl;
    }

    public String getIp() {
        return ip;
    }

    public String getKey() {
        return key;
    }

    public String getCount_url() {
        return count_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public int getSucc() {
        return succ;
    }

    public int getCode() {
        return code;
    }
}
