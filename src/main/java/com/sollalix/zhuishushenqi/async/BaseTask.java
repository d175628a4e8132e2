/*
 * Lets screens subclass a background task that runs under a progress dialog, from this package.
 * Each constructor passes the activity, and an optional loading message given as a resource id or
 * as text, up to task.BaseTask.
 */
package com.sollalix.zhuishushenqi.async;

import android.app.Activity;

/**
 * The same task base as task.BaseTask (a background call under a progress dialog), under the
 * package name many screens import.
 */
public abstract class BaseTask<Input, E> extends com.sollalix.zhuishushenqi.task.BaseTask<Input, E> {

    public BaseTask(Activity activity) {
        super(activity);
    }

    public BaseTask(Activity activity, int loadingMsgId) {
        super(activity, loadingMsgId);
    }

    public BaseTask(Activity activity, String loadingMsg) {
        super(activity, loadingMsg);
    }
}
