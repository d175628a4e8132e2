/*
 * Holds an ok flag and two separate lists of FreeKey, keys and data, each with its own getter and
 * setter. Setting one list leaves the other unchanged.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class EpubChapterKey {
    private List<FreeKey> keys;

    private boolean ok;


    private List<FreeKey> data;

    public List<FreeKey> getKeys() {
        return keys;
    }

    public void setKeys(List<FreeKey> keys) {
        this.keys = keys;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setData(List<FreeKey> mDate) {
        this.data = mDate;
    }

    public List<FreeKey> getData() {
        return data;
    }
}
