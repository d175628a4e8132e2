/*
 * getItems returns the stored array itself, not a copy.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

/**
 * Table of contents of the easou source; items is null until parsed.
 */
public class EsTocRoot {
    private EsTocItem[] items;

    public EsTocItem[] getItems() {
        return items;
    }
}
