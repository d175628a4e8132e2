/*
 * Listener for one CartoonApi.downloadPicture request: it reports success and failure to the
 * caller's ResultCallback and keeps the RequestDownLoadModel that describes where the file is
 * written.
 */
package com.sollalix.zhuishushenqi.net.cartoon;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.DownloadListener;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;

import java.io.File;

final class DownloadCallback implements DownloadListener {

    private ResultCallback callback;
    private RequestDownLoadModel requestModel;

    DownloadCallback(CartoonApi cartoonApi, ResultCallback resultCallback,
            RequestDownLoadModel requestDownLoadModel) {
        this.callback = resultCallback;
        this.requestModel = requestDownLoadModel;
    }

    @Override
    public final void onSuccess(Object object) {
        callback.onSuccess(object);
    }

    // On failure the partially downloaded file is handed to e.x
    @Override
    public final void onFailure(HttpParams httpParams) {
        // The caller is told of the failure before the file path is built and passed on, so a
        // callback that throws stops that second step.
        callback.onFailure(httpParams);
        e.x(requestModel.getDirPath() + File.separator + requestModel.getFileName());
    }

    /**
     * Progress is not forwarded, so callers receive only the final success or failure.
     */
    @Override
    public final void onProgress(long currentSize, long totalSize) {
    }
}
