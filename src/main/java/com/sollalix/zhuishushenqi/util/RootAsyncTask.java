/*
 * Runs a subclass-supplied API request off the main thread and routes the Root result to onResult
 * when it is ok, or to onError otherwise.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.Root;

import java.io.IOException;

public abstract class RootAsyncTask<T extends Root> extends BaseAsyncTask {
    protected abstract T fetchRoot(ApiService apiService, String[] params) throws IOException;

    protected abstract void onResult(T t);

    protected Object doInBackground(Object[] params) {
        // The params array must be a String[] at run time; any other array type makes this cast
        // throw.
        return loadRoot((String[]) params);
    }

    private T loadRoot(String... params) {
        try {
            ApiClient.getInstance();
            return fetchRoot(ApiClient.getApiService(), params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object o) {
        T result = (T) o;
        super.onPostExecute(result);
        // onError also gets null, when fetchRoot threw or returned null, so overrides must check
        // for it.
        if (result == null || !result.isOk()) {
            onError(result);
        } else {
            onResult(result);
        }
    }

    protected void onError(T result) {
    }
}
