/*
 * Runs subclass work in the background behind an optional progress dialog. onPreExecute shows the
 * dialog, and cancelling the dialog cancels the task through DialogCancelListener. doInBackground
 * wraps doTaskInBackground and turns exceptions into a null result. onPostExecute runs the
 * before-dismiss hook, dismisses the dialog and then calls doStuffWithResult. A cancelled task
 * shows a toast instead.
 */
package com.sollalix.zhuishushenqi.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.R;

public abstract class BaseTask<Input, E> extends BaseAsyncTask<Input, Void, E> {

    private ProgressDialog mProDialog;

    private Activity mActivity;

    private String mLoadingMsg;

    /**
     * 是否可以点击back按钮取消
     */
    private boolean cancelable = true;

    /**
     * Subclasses can turn the dialog off; it must be set before execution, because onPreExecute
     * reads it.
     */
    protected boolean mEnableDialog = true;

    public BaseTask(Activity activity) {
        this.mActivity = activity;
        mLoadingMsg = activity.getString(R.string.loading);
        this.context = activity;
    }

    public BaseTask(Activity activity, int loadingMsgId) {
        this.mActivity = activity;
        this.mLoadingMsg = activity.getString(loadingMsgId);
        this.context = activity;
    }

    public BaseTask(Activity activity, String loadingMsg) {
        this.mActivity = activity;
        this.mLoadingMsg = loadingMsg;
        this.context = activity;
    }

    public BaseTask(Activity paramActivity, int paramInt,
                               boolean enableDialog) {
        this(paramActivity, paramInt);
        this.mEnableDialog = enableDialog;
    }

    public void onPreExecute() {
        String loadingMsg = mLoadingMsg;
        DialogCancelListener listener = new DialogCancelListener(this);
        // No dialog when the activity is already finishing or the dialog is turned off.
        if (!mActivity.isFinishing() && mEnableDialog) {
            // Shows an indeterminate dialog; back cancels it only when cancelable is true, and
            // then the listener cancels the task.
            mProDialog = ProgressDialog.show(mActivity, null, loadingMsg,
                    true, cancelable, listener);
            // Touching outside the dialog never cancels it.
            mProDialog.setCanceledOnTouchOutside(false);
        }
        super.onPreExecute();
    }

    public E doInBackground(Input... params) {
        E result = null;
        try {
            result = doTaskInBackground(params);
        } catch (Exception e) {
            // Failures become a null result, so doStuffWithResult must accept null.
            handException(e);
        }
        return result;
    }

    public void onPostExecute(E result) {
        // The parent runs first, so its invalid-token check happens before any subclass hook.
        super.onPostExecute(result);
        doStuffWithResultBeforeDismissDialog(result);
        // Errors from dismiss, for example once the activity's window is gone, are ignored; the
        // field is cleared in every case.
        try {
            if (mProDialog != null) {
                mProDialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            mProDialog = null;
        }

        doStuffWithResult(result);
    }

    public void onCancelled() {
        super.onCancelled();
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so doStuffWithResult
        // never runs for a cancelled task.
        cancelMsg();
    }

    public Activity getActivity() {
        return mActivity;
    }

    protected void cancelMsg() {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(mActivity, "已取消", 0).show();
    }

    // override this function to deal with the result if you MUST to do this
    // before dialog dismiss
    protected void doStuffWithResultBeforeDismissDialog(E result) {

    }

    protected void handException(Exception e) {
        e.printStackTrace();
    }

    public abstract void doStuffWithResult(E result);

    public abstract E doTaskInBackground(Input... params);

    /**
     * Must be called before execution; onPreExecute reads it when it creates the dialog.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
