/*
 * Loads table-of-contents sources for the id in params[0] behind a loading dialog. A result with a
 * sources list goes to onTocSourcesLoaded; a null result, or one without sources, goes to
 * onNoSources.
 */
package com.sollalix.zhuishushenqi.task;

import android.app.Activity;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.TocSourceRoot;

public abstract class TocSourceTask extends BaseTask<String, TocSourceRoot> {

    public TocSourceTask(Activity activity, boolean enableDialog) {
        super(activity, R.string.loading, enableDialog);
    }


    @Override
    public void doStuffWithResult(TocSourceRoot result) {
        if (result == null || result.getSources() == null) {
            onNoSources();
        } else {
            onTocSourcesLoaded(result);
        }
    }

    @Override
    public TocSourceRoot doTaskInBackground(String... params) {
        return fetchTocSources(params);
    }

    /**
     * Does nothing by default; override it to react to a missing result.
     */
    protected void onNoSources() {
    }

    protected abstract void onTocSourcesLoaded(TocSourceRoot result);


    private static TocSourceRoot fetchTocSources(String... params) {
        try {
            ApiClient.init();
            // Only the first argument is used; any exception, including an empty argument list, is
            // logged and becomes null, which leads to onNoSources.
            return ApiClient.getApiService().getTocSources(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }
}
