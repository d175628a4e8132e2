/*
 * Applies the API host list from a fetched online configuration, replacing the contents of
 * ApiHostRotator.rootUrls when the response carries a non-empty list.
 */
package com.sollalix.zhuishushenqi.onlineconfig;

import com.sollalix.zhuishushenqi.api.ApiHostRotator;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.interfaceutil.RequestCallback;
import com.sollalix.zhuishushenqi.model.onlinparam.OnLineConfigParam;

import java.util.List;

final class RemoteUrlCallback implements RequestCallback {
    RemoteUrlCallback() {
    }

    @Override
    public final void onSuccess(Object result) {
        if (result != null) {
            // A non-null result of another type throws ClassCastException here.
            OnLineConfigParam onLineConfigEntity = (OnLineConfigParam) result;
            if (!(onLineConfigEntity == null || onLineConfigEntity.getData() == null)) {
                List<String> apiUrls = onLineConfigEntity.getData().getRemoteUrl();
                // An empty or missing list keeps the current hosts, as does a failure, so a bad
                // response leaves the previous hosts in place.
                if (apiUrls != null && apiUrls.size() > 0) {
                    ApiHostRotator.rootUrls.clear();
                    ApiHostRotator.rootUrls.addAll(apiUrls);
                }
            }
        }
    }

    @Override
    public final void onFailure(HttpError error) {
    }
}
