/*
 * Sends the collected error report and offers helpers for stored values and external files.
 * postErrorLog takes the JSON built by ErrorLogParam, so that state must be filled first, and
 * hands the response to a callback that ignores it. The openApi helpers write, read and clear
 * entries in one private SharedPreferences file, passing each value through b_2 on the way in and
 * out.
 */
package com.sollalix.zhuishushenqi.errorreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.alipay.a.a.d;
import com.alipay.a.a.e;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.errorlog.ErrorLogParam;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.util.AppUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Date;

public class ErrorReporter implements d, e {
    public static void postErrorLog() {
        String postParam = ErrorLogParam.initPostParam();
        // The host comes from the system property sdk.host.errorlog when set, else the built-in
        // default; e.g. channel "c" and device "d" give
        // host//v1.0.0/h/warehouse/log/error/receive/1/1/c/d.
        HttpClient.getInstance().requestWithBody(HttpRequestMethod.JSON_POST_ERROR,
                System.getProperty("sdk.host.errorlog", "http://errorlog.example:50203") + "//" + "v1.0.0" + "/h/warehouse/log/error/receive/1/1/" + AppUtils.getChannel(ZSReaderSDK.getApp()) + "/" + AppUtils.getDeviceId((Context) ZSReaderSDK.getApp()), postParam,
                null, new ErrorReportCallback());
    }

    // Dates are converted to and from their epoch milliseconds.
    @Override
    public Object a(Object obj, Type type) {
        // Requires a Long: another type throws ClassCastException and null throws
        // NullPointerException.
        return new Date(((Long) obj).longValue());
    }

    @Override
    public Object a(Object obj) {
        return ((Date) obj).getTime();
    }

    @Override
    public boolean a(Class<?> type) {
        // Accepts Date and every subclass of it, such as java.sql.Timestamp.
        return Date.class.isAssignableFrom(type);
    }

    public static synchronized void init() {
    }

    public static synchronized void saveOpenApiValue(Context context, String filename, String value) {
        try {
            // Mode 0 is Context.MODE_PRIVATE; any failure while converting or writing is
            // swallowed, so the caller cannot tell whether the value was saved.
            SharedPreferences.Editor spe = context.getSharedPreferences("openapi_file_pri", 0).edit();
            if (spe != null) {
                spe.putString("openApi" + filename, com.alipay.c.a.a.a.a.b_2.a(com.alipay.c.a.a.a.a.b_2.a(), value));
                spe.commit();
            }
        } catch (Throwable th) {
        }
    }

    public static synchronized String loadOpenApiValue(Context context, String filename) {
        // Reads with "" as default, then applies b_2.b with the same first argument
        // saveOpenApiValue uses; when e.b holds for the stored or converted value, "" is returned.
        String value = com.handmark2.pulltorefresh.library.internal.e.b(context, "openapi_file_pri", "openApi" + filename, "");
        if (com.handmark2.pulltorefresh.library.internal.e.b(value)) {
            return "";
        }
        value = com.alipay.c.a.a.a.a.b_2.b(com.alipay.c.a.a.a.a.b_2.a(), value);
        if (com.handmark2.pulltorefresh.library.internal.e.b(value)) {
            return "";
        }
        return value;
    }

    public static synchronized void clearOpenApiValues(Context context) {
        // Clears every key in the file, not only openApi ones; unlike saving, exceptions here
        // reach the caller.
        SharedPreferences.Editor spe = context.getSharedPreferences("openapi_file_pri", 0).edit();
        if (spe != null) {
            spe.clear();
            spe.commit();
        }
    }

    /**
     * Returns null when storage is not ready, when the file is absent from the storage root, or on
     * any exception while reading.
     */
    public static String readExternalFile(String filename) {
        try {
            if (isExternalStorageReady()) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (!new File(path, filename).exists()) {
                    return null;
                }
                return com.handmark2.pulltorefresh.library.internal.e.c(path, filename);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean isExternalStorageReady() {
        String sdState = Environment.getExternalStorageState();
        // Read-only media counts as ready, which is enough for readExternalFile since it only
        // reads.
        return sdState != null && sdState.length() > 0 && (sdState.equals("mounted") || sdState.equals("mounted_ro")) && Environment.getExternalStorageDirectory() != null;
    }
}
