/*
 * Holds an IV string and a key string for decryption; both fields are public, so the setters are
 * optional.
 */
package com.sollalix.zhuishushenqi.model.epub;

public class DecryptBean {
    public String decIv;
    public String decKey;

    public String getDecIv() {
        return decIv;
    }

    public void setDecIv(String decIv) {
        this.decIv = decIv;
    }

    public String getDecKey() {
        return decKey;
    }

    public void setDecKey(String decKey) {
        this.decKey = decKey;
    }
}
