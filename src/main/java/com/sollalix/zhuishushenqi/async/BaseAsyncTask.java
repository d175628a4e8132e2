/*
 * Adds no behaviour: both constructors pass straight to the task package's BaseAsyncTask, so
 * subclasses can use either name.
 */
package com.sollalix.zhuishushenqi.async;

import android.content.Context;

/**
 * The same task base as task.BaseAsyncTask (API service, start on the thread pool, invalid-token
 * handling), under the package name many screens import.
 */
public abstract class BaseAsyncTask<Params, Progress, Result>
        extends com.sollalix.zhuishushenqi.task.BaseAsyncTask<Params, Progress, Result> {

    public BaseAsyncTask() {
        super();
    }

    public BaseAsyncTask(Context context) {
        super(context);
    }
}
