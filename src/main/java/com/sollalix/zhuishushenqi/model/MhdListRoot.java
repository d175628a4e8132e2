/*
 * Holds an int code, a code_msg string and an array of MhdInfo entries with plain accessors. code
 * reads 0 and the others null until set.
 */
package com.sollalix.zhuishushenqi.model;

public class MhdListRoot {
    private String code_msg;

    public String getCode_msg() {
        return code_msg;
    }

    public void setCode_msg(String code_msg) {
        this.code_msg = code_msg;
    }

    private int code;
    private MhdInfo[] info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MhdInfo[] getInfo() {
        return info;
    }

    public void setInfo(MhdInfo[] info) {
        this.info = info;
    }
}
