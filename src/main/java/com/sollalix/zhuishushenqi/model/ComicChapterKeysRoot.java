/*
 * Holds chapter keys that each pair a key with an integer order, and finds a key by that order.
 * Unlike ChapterKeysRoot, its entries carry no id. getKey and getKeyLength both treat a null keys
 * array as empty.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ComicChapterKeysRoot extends TokenCode implements Serializable {
    private ComicChapterKeysRoot.ChapterKey[] keys;
    private boolean ok;

    public ComicChapterKeysRoot() {
    }

    public ComicChapterKeysRoot.ChapterKey[] getKeys() {
        return this.keys;
    }

    public void setKeys(ComicChapterKeysRoot.ChapterKey[] keys) {
        this.keys = keys;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    /**
     * Returns the key of the first element, in array order, whose order equals the argument. It
     * returns null when the array is null or empty, or when nothing matches. An element whose
     * order was never set holds 0, so getKey(0) can return it.
     */
    public String getKey(int order) {
        if(this.keys != null && this.keys.length != 0) {
            ComicChapterKeysRoot.ChapterKey[] keyArray = this.keys;
            int count = keyArray.length;

            for(int i = 0; i < count; ++i) {
                ComicChapterKeysRoot.ChapterKey chapterKey = keyArray[i];
                if(chapterKey.getOrder() == order) {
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
        private String key;
        private int order;

        public ChapterKey() {
        }

        public int getOrder() {
            return this.order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getKey() {
            return this.key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
