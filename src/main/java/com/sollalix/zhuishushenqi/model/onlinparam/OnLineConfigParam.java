/*
 * Carries a response made of an ok flag and a DataBean payload, set and read through plain
 * accessors with no logic of their own.
 */
package com.sollalix.zhuishushenqi.model.onlinparam;

public class OnLineConfigParam {

    private boolean ok;
    private DataBean data;

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isOk() {
        return ok;
    }

    public DataBean getData() {
        return data;
    }

}
