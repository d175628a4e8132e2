/*
 * Completes an EPUB download started by PurchaseApi.downloadEpub. Success is forwarded to the
 * caller unchanged. On error the caller is told first, and then the target path, built from the
 * model's directory and file name, is passed to a cleanup call. Progress updates are ignored.
 */
package com.sollalix.zhuishushenqi.purchase;

import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.DownloadListener;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;

import java.io.File;

final class DownloadCallback implements DownloadListener {
    private ResultCallback listener;
    /**
     * Holds the same directory and file name the download writes to, so the exact file path can be
     * rebuilt when the download fails.
     */
    private RequestDownLoadModel requestDownLoadModel;

    DownloadCallback(PurchaseApi api, ResultCallback callback, RequestDownLoadModel requestDownLoadModel) {
        this.listener = callback;
        this.requestDownLoadModel = requestDownLoadModel;
    }

    @Override
    public final void onError(HttpParams httpParams) {
        // The listener is notified before the cleanup runs, so an exception thrown during cleanup
        // cannot stop the failure report.
        this.listener.onFailure(httpParams);
        // Remove the partly downloaded file
        com.handmark2.pulltorefresh.library.internal.e.x(new StringBuilder().append(this.requestDownLoadModel.getDirPath()).append(File.separator).append(this.requestDownLoadModel.getFileName()).toString());
    }

    /**
     * Progress is discarded, so callers get no intermediate updates, only the final success or
     * failure.
     */
    @Override
    public final void onProgress(long current, long total) {
    }

    @Override
    public final void onSuccess(Object object) {
        this.listener.onSuccess(object);
    }
}
