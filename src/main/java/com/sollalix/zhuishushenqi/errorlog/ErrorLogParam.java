/*
 * Gathers the fields of an error report in static state shared by every caller and turns them into
 * the JSON body for an upload. initErrorLogSystemParam records the time and device facts, the
 * setters record what was being read and what failed, and initPostParam copies everything into an
 * ErrorLogModel and serializes it. These must run before initPostParam: a field never assigned
 * stays null and is left out of the JSON.
 */
package com.sollalix.zhuishushenqi.errorlog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.util.device.SystemInfo;

public class ErrorLogParam {
    private static String Errorreason;
    private static String bookId;
    private static String bookName;
    private static String currentDateTime;
    private static String deviceID;
    private static String errorType;
    private static String netType;
    private static String pageId;
    private static String partId;
    private static String phoneIp;
    private static String phoneSystemDisplay;
    private static String phoneSystemVersion;
    private static String phoneVersion;
    private static String url;
    private static String userID;

    /**
     * Needs an Activity for the screen resolution and a Context for the network type and device
     * id. Each getInstance() call discards its result, since every value is read through static
     * SystemInfo methods.
     */
    public static void initErrorLogSystemParam(Context context, Activity activity) {
        SystemInfo.getInstance();
        currentDateTime = SystemInfo.getCurrentDateTime();
        String value = null;
        SystemInfo.getInstance();
        if (SystemInfo.getIpAddress() == null) {
            value = "-1";
        } else {
            SystemInfo.getInstance();
            value = SystemInfo.getIpAddress();
        }
        phoneIp = value;
        SystemInfo.getInstance();
        // This first call's result is discarded; netType comes from the next call and, like
        // currentDateTime, is stored without the "-1" substitution.
        SystemInfo.getNetworkType(context);
        SystemInfo.getInstance();
        netType = SystemInfo.getNetworkType(context);
        SystemInfo.getInstance();
        value = null;
        if (Build.MODEL == null) {
            value = "-1";
        } else {
            SystemInfo.getInstance();
            value = Build.MODEL;
        }
        phoneVersion = value;
        SystemInfo.getInstance();
        value = null;
        if (Build.VERSION.RELEASE == null) {
            value = "-1";
        } else {
            SystemInfo.getInstance();
            value = Build.VERSION.RELEASE;
        }
        phoneSystemVersion = value;
        SystemInfo.getInstance();
        // Resolution and device id are each queried twice, once for the null test and once for the
        // stored value.
        if (SystemInfo.getScreenResolution(activity) == null) {
            value = "-1";
        } else {
            SystemInfo.getInstance();
            value = SystemInfo.getScreenResolution(activity);
        }
        phoneSystemDisplay = value;
        SystemInfo.getInstance();
        if (SystemInfo.getDeviceId(context) == null) {
            value = "-1";
        } else {
            SystemInfo.getInstance();
            value = SystemInfo.getDeviceId(context);
        }
        deviceID = value;
    }

    /**
     * Example: setUserID(null) stores "-1" and setUserID("42") stores "42"; every setter below
     * follows this rule, and since the fields are static a value from an earlier error stays until
     * it is set again.
     */
    public static void setUserID(String uId) {
        String str = "-1";
        if (uId != null) {
            str = uId;
        }
        userID = str;
    }

    public static void setBookId(String bookId) {
        String str = "-1";
        if (bookId != null) {
            str = bookId;
        }
        ErrorLogParam.bookId = str;
    }

    public static void setPartId(String partId) {
        String str = "-1";
        if (partId != null) {
            str = partId;
        }
        ErrorLogParam.partId = str;
    }

    public static void setErrorType(String errorType) {
        String str = "-1";
        if (errorType != null) {
            str = errorType;
        }
        ErrorLogParam.errorType = str;
    }

    public static void setPageId(String pageId) {
        String str = "-1";
        if (pageId != null) {
            str = pageId;
        }
        ErrorLogParam.pageId = str;
    }

    public static void setErrorreason(String reason) {
        String str = "-1";
        if (reason != null) {
            str = reason;
        }
        Errorreason = str;
    }

    public static void setUrl(String url) {
        String str = "-1";
        if (url != null) {
            str = url;
        }
        ErrorLogParam.url = str;
    }

    public static void setBookName(String bookName) {
        String str = "-1";
        if (bookName != null) {
            str = bookName;
        }
        ErrorLogParam.bookName = str;
    }

    /**
     * Captures the static values at call time; later setter calls do not alter a string already
     * returned. Arguments follow the ErrorLogModel constructor order, so phoneVersion fills
     * device_model and phoneSystemDisplay fills resolution.
     */
    public static String initPostParam() {
        return new Gson().toJson(new ErrorLogModel(currentDateTime, phoneIp, Errorreason, deviceID, userID, phoneVersion, netType, phoneSystemVersion, bookId, partId, pageId, url, errorType, phoneSystemDisplay, bookName));
    }
}
