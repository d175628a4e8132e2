/*
 * Holds a single block string, returned unchanged by getBlock.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

/**
 * One content block of a sogou chapter answer.
 */
public class SgMixChapter {
    private String block;

    public String getBlock() {
        return block;
    }
}
