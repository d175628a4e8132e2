/*
 * Event holding an id array; the getter returns the same array reference it was given.
 */
package com.sollalix.zhuishushenqi.event;

public class UgcAddBooksEvent {
    private String[] ids;

    public UgcAddBooksEvent(String[] ids) {
        this.ids = ids;
    }

    public String[] getIds() {
        return this.ids;
    }
}
