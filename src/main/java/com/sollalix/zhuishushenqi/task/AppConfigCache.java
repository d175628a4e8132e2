/*
 * Fetches the app's online parameters in the background and saves them to the online-parameter
 * shared preferences together with a save timestamp. fetchOnlineParams starts a task only when
 * none is running, using the static instance and loading fields, which onPostExecute resets.
 * String values are stored with trimmed keys, lists are joined with "|", and other values are
 * stored as they are. The new_user_action_switch entry also sets ZSReaderSDK.openUserAction.
 */
package com.sollalix.zhuishushenqi.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.util.DebugLog;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AppConfigCache
        extends BaseAsyncTask<Object, Boolean, HashMap<String, Object>> {
    /**
     * Milliseconds since the epoch, as text, of the last successful save.
     */
    public static String lastUpdateTimestamp;

    /**
     * Emptied after each successful save.
     */
    public static HashMap<String, String> params = new HashMap<>();
    /**
     * Together with instance, these fields allow only one fetch at a time; both are reset at the
     * end of onPostExecute, even when the result is null.
     */
    private static boolean loading;
    private static AppConfigCache instance;

    @Override
    protected final HashMap<String, Object> doInBackground(
            Object... paramArray) {
        // Runs on the worker thread; returns null when the request fails.
        return requestOnlineParams();
    }

    @Override
    protected final void onPostExecute(final HashMap<String, Object> paramHashMap) {
        if (paramHashMap != null) {
            DebugLog.logError("zhy_para",
                    "get -----------result = " + paramHashMap.size());
            SharedPreferences.Editor onlinePararSPEditor = SharedPreferencesUtil
                    .getOnlinePararSPEditor(context);
            for (Map.Entry<String, Object> entry : paramHashMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if ("new_user_action_switch".equals(key)) {
                    // Only the string "1" turns the switch on; any other string, or null, turns it
                    // off.
                    if ("1".equals((String) entry.getValue())) {
                        ZSReaderSDK.openUserAction = true;
                    } else {
                        ZSReaderSDK.openUserAction = false;
                    }
                }
                if (value instanceof String) {
                    SharedPreferencesUtil.setOnlineParam(onlinePararSPEditor,
                            key.trim(), (String) value);
                } else if (value instanceof ArrayList) {
                    // Each element's text has its double quotes removed before joining; elements 1
                    // and "\"b\"" give "1|b".
                    ArrayList<Object> arrList = (ArrayList<Object>) value;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < arrList.size(); i++) {
                        sb.append(arrList.get(i).toString().replaceAll("\"",
                                ""));
                        // A separator goes only between elements, never after the last one.
                        if (i < arrList.size() - 1) {
                            sb.append("|");
                        }
                    }
                    SharedPreferencesUtil.setOnlineParam(onlinePararSPEditor,
                            key, sb.toString());
                } else {
                    SharedPreferencesUtil.setOnlineParam(onlinePararSPEditor,
                            key, value);
                }
            }
            // The timestamp is queued after all parameters, so the single commit below saves
            // everything together.
            lastUpdateTimestamp = String.valueOf(System.currentTimeMillis());
            SharedPreferencesUtil.setOnlineParam(onlinePararSPEditor,
                    AppConstants.ONLINE_PARAM_TIMESTAMP, lastUpdateTimestamp);
            SharedPreferencesUtil.commitOnlineParam(onlinePararSPEditor);
            params.clear();
        }
        // Runs whether or not the fetch succeeded, so a later fetchOnlineParams call can start a
        // new task.
        instance = null;
        loading = false;
    }

    public static void fetchOnlineParams(Context context) {
        if (loading)
            return;
        if (instance != null)
            return;
        // instance is set before start so that a repeated call finds it and returns.
        instance = new AppConfigCache(context);
        instance.start();
        loading = true;
    }


    private AppConfigCache(Context paramContext) {
        super(paramContext);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private static HashMap<String, Object> requestOnlineParams() {
        try {
            ApiClient.init();
            return ApiClient.getApiService().getOnlineParams();
        } catch (Exception e) {
            e.printStackTrace();
            // Clears the flag from the worker thread on failure; onPostExecute clears it again on
            // the main side.
            loading = false;
            return null;
        }
    }
}
