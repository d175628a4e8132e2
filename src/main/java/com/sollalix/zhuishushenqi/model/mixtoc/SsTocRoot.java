/*
 * Pairs a resourceid string with an array of SsTocRow entries; getRows returns the stored array,
 * which is null if never set.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

public class SsTocRoot {
    private String resourceid;

    private SsTocRow[] rows;

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public SsTocRow[] getRows() {
        return rows;
    }

    public void setRows(SsTocRow[] rows) {
        this.rows = rows;
    }
}
