/*
 * Holds the string fields of one page-view record. All but two fields start as null, and the class
 * has no getters or setters, so the values can only be reached by reflection.
 */
package com.sollalix.zhuishushenqi.model;

public class PageViewData {
    private String act;
    private String arg;
    private String av;
    private String ch;
    private String cpid;
    private String did;
    private String dv;
    private String gps;
    private String guid;
    private String imei;
    private String itemid;
    private String itemname;
    private String itemno;
    private String mac;
    private String md;
    private String mf;
    private String rdc;
    private String runnsid;
    private String sid;
    private String sv;
    private String t;
    private String thirdver;
    private String thirdvip;
    /**
     * These two fields are the only ones with initial values, so every new instance already
     * carries them.
     */
    private String third = "zhuishu";
    private String url;
    private String uuid;
    private String uvip;
    private String cpn = "6003";

    public PageViewData() {
    }
}
