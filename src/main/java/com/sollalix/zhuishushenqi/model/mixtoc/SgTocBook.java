/*
 * Holds md only; getMd returns it unchanged, or null when it was never set.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

/**
 * Book part of the sogou table of contents; md identifies the book in chapter requests.
 */
public class SgTocBook {
    private String md;

    public String getMd() {
        return md;
    }
}
