/*
 * Base for the app's network tasks. Both constructors initialize ApiClient and keep its service.
 * start() runs the task on the shared thread pool, or with plain execute on API levels below 11.
 * When a result is a TokenCode with code TOKEN_INVALID and a context is set, onPostExecute logs
 * the user out and calls the login listener.
 */
package com.sollalix.zhuishushenqi.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.TokenCode;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * 泛型参数分别意思是： 启动此任务在执行的输入数据的类型。 后台计算的进度单元的类型。 后台计算的结果的类型。
 */
public abstract class BaseAsyncTask<Params, Progress, Result>
        extends AsyncTask<Params, Progress, Result> {

    private String TAG = "MyAsyncTask";

    public Context context;

    private final ApiService mApiService;

    public BaseAsyncTask() {
        ApiClient.init();
        mApiService = ApiClient.getApiService();
    }

    public BaseAsyncTask(Context context) {
        this.context = context;
        ApiClient.init();
        mApiService = ApiClient.getApiService();
    }

    public ApiService getApiService() {
        return mApiService;
    }

    /**
     * Returns null instead of throwing if execution fails, for example when AsyncTask rejects a
     * task that was already started.
     */
    public final AsyncTask<Params, Progress, Result> start(Params... paramVarArgs) {
        try {
            // API 11 and later run tasks on the shared pool so they run in parallel rather than
            // one after another.
            if (Build.VERSION.SDK_INT >= 11) {
                return executeOnExecutor(THREAD_POOL_EXECUTOR, paramVarArgs);
            } else {
                return execute(paramVarArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // Subclasses must call super.onPostExecute to keep this invalid-token handling.
        if (result instanceof TokenCode) {
            TokenCode tokenCode = (TokenCode) result;
            if ("TOKEN_INVALID".equals(tokenCode.getCode())) {
                // Tasks built with the no-argument constructor have no context and skip the
                // logout.
                if (context != null) {
                    UserManager.logout(context);
                    ZSReaderSDK.LoginListenerWrapper loginListener = ZSReaderSDK.get().getLoginListenerWrapper();
                    if (loginListener != null) {
                        loginListener.onLogin();
                    }
                }
            }
        }
    }

}
