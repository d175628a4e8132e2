/*
 * Carries notification counts on top of Root: how many important and how many unimportant
 * notifications there are, and when each group was last read. The four fields are independent, and
 * nothing here derives the counts from the times.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class NotifCountRoot extends Root {
    /**
     * Both read times stay null until set, while the two counts default to 0.
     */
    private Date lastReadImportantTime;
    private Date lastReadUnimportantTime;
    private int important;
    private int unimportant;

    public NotifCountRoot() {
    }

    public int getImportant() {
        return this.important;
    }

    public void setImportant(int important2) {
        this.important = important2;
    }

    public int getUnimportant() {
        return this.unimportant;
    }

    public void setUnimportant(int unimportant2) {
        this.unimportant = unimportant2;
    }

    public Date getLastReadImportantTime() {
        return this.lastReadImportantTime;
    }

    public void setLastReadImportantTime(Date lastReadImportantTime2) {
        this.lastReadImportantTime = lastReadImportantTime2;
    }

    public Date getLastReadUnimportantTime() {
        return this.lastReadUnimportantTime;
    }

    public void setLastReadUnimportantTime(Date lastReadUnimportantTime2) {
        this.lastReadUnimportantTime = lastReadUnimportantTime2;
    }
}
