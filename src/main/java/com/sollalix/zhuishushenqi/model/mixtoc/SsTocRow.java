/*
 * Read-only row of a numeric serialid and its serialname; serialid reads 0 when it is absent.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

/**
 * One chapter row of the qq bookshelf table of contents.
 */
public class SsTocRow {
    private int serialid;
    private String serialname;

    public int getSerialid() {
        return serialid;
    }

    public String getSerialname() {
        return serialname;
    }
}
