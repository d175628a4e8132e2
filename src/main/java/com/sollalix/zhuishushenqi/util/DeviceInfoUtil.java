/*
 * Reloads the system fields and the current user id that error reports carry, using the top
 * activity as context.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.errorlog.ErrorLogParam;

/**
 * Re-reads the device details that error reports carry (after a permission answer changed what
 * can be read).
 */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    public static void refresh() {
        ErrorLogParam.initErrorLogSystemParam(ZSReaderSDK.getApp(), ActivityStack.getInstance().getTopActivity());
        // The user id is read again too, so reports match a sign-in or sign-out that happened
        // since; it is null when signed out.
        ErrorLogParam.setUserID(UserManager.getUserId());
    }
}
