/*
 * A value object for five strings that default to empty, with plain setters. Each getter returns
 * e.d applied to its field rather than the field itself. ApdidCache creates instances through the
 * five-argument constructor in toSnapshot and reads them in loadFromHelper and loadFromSnapshot.
 */
package com.alipay.apdid.cache;

/**
 * ApdidInfo：保存 apdid、apdidToken、clientKey、clientData、extraData 的值对象。
 */
public final class ApdidInfo {

    private String apdid = "";

    private String apdidToken = "";

    private String clientKey = "";

    private String clientData = "";

    private String extraData = "";

    public ApdidInfo() {
    }

    /**
     * Arguments are stored as given. A null replaces the empty-string default, and callers must
     * keep this argument order.
     */
    public ApdidInfo(String apdid, String apdidToken, String clientKey,
                      String clientData, String extraData) {
        this.apdid = apdid;
        this.apdidToken = apdidToken;
        this.clientKey = clientKey;
        this.clientData = clientData;
        this.extraData = extraData;
    }

    /**
     * Getters return e.d of the raw field, while setters store values unchanged, so a value set
     * here is only seen through e.d.
     */
    public final String getApdid() {
        return com.handmark2.pulltorefresh.library.internal.e.d(this.apdid);
    }

    public final void setApdid(String apdid) {
        this.apdid = apdid;
    }

    public final String getApdidToken() {
        return com.handmark2.pulltorefresh.library.internal.e.d(this.apdidToken);
    }

    public final void setApdidToken(String apdidToken) {
        this.apdidToken = apdidToken;
    }

    public final String getClientKey() {
        return com.handmark2.pulltorefresh.library.internal.e.d(this.clientKey);
    }

    public final void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public final String getClientData() {
        return com.handmark2.pulltorefresh.library.internal.e.d(this.clientData);
    }

    public final void setClientData(String clientData) {
        this.clientData = clientData;
    }

    public final String getExtraData() {
        return com.handmark2.pulltorefresh.library.internal.e.d(this.extraData);
    }

    public final void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
