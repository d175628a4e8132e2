package com.sollalix.zhuishushenqi.interfaceutil;

/**
 * Handed to the login gate (ZSReaderSDK.LoginListenerWrapper.onLogin) by the screen that asked for
 * sign-in; it marks where the request came from and carries no calls of its own.
 */
public interface LoginCallback {
}
