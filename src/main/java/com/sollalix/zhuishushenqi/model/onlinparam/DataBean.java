/*
 * Holds the remoteUrl list and returns it as it is; it is null when absent.
 */
package com.sollalix.zhuishushenqi.model.onlinparam;

import java.util.List;

/**
 * The data of an online config answer: the API hosts to use from now on.
 */
public class DataBean {
    private List<String> remoteUrl;

    public List<String> getRemoteUrl() {
        return remoteUrl;
    }
}
