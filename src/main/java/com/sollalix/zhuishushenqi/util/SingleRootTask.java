/*
 * Fills RootAsyncTask with one request, getRelatedBooks on params[0]; execute must get at least
 * one string, or indexing throws.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.Root;

import java.io.IOException;

public abstract class SingleRootTask extends RootAsyncTask<Root> {
    protected final Root fetchRoot(ApiService apiService, String[] params) throws IOException {
        return apiService.getRelatedBooks(params[0]);
    }
}
