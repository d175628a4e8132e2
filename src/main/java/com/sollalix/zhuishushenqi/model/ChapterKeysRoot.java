/*
 * Holds an array of chapter keys, each with an _id, a key and an order, and looks a key up by
 * chapter id. getKey and getKeyLength both treat a null array as empty, so callers get null or 0
 * rather than an exception when nothing was set.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ChapterKeysRoot extends TokenCode implements Serializable {
    private ChapterKeysRoot.ChapterKey[] keys;
    private boolean ok;

    public ChapterKeysRoot() {
    }

    public ChapterKeysRoot.ChapterKey[] getKeys() {
        return this.keys;
    }

    public void setKeys(ChapterKeysRoot.ChapterKey[] keys) {
        this.keys = keys;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    /**
     * Scans keys in array order and returns the key of the first element whose _id equals id, so
     * later duplicates are never reached. It returns null for a null or empty array and also when
     * no id matches, so a null result can't tell these cases apart.
     */
    public String getKey(String id) {
        if(this.keys != null && this.keys.length != 0) {
            ChapterKeysRoot.ChapterKey[] keyArray = this.keys;
            int count = keyArray.length;

            for(int i = 0; i < count; ++i) {
                ChapterKeysRoot.ChapterKey chapterKey = keyArray[i];
                if(chapterKey.get_id().equals(id)) {
                    return chapterKey.getKey();
                }
            }

            return null;
        } else {
            return null;
        }
    }

    public int getKeyLength() {
        return this.keys == null?0:this.keys.length;
    }

    public static class ChapterKey implements Serializable {
        private String _id;
        private String key;
        private int order;

        public ChapterKey() {
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getOrder() {
            return this.order;
        }

        public String get_id() {
            return this._id;
        }

        public void set_id(String id) {
            this._id = id;
        }

        public String getKey() {
            return this.key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
