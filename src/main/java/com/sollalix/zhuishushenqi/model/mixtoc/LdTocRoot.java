/*
 * getResult hands back the stored array itself, so changes made to it show here too.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

/**
 * Table of contents of the leidian source; result is null until parsed.
 */
public class LdTocRoot {
    private LdTocResult[] result;

    public LdTocResult[] getResult() {
        return result;
    }
}
