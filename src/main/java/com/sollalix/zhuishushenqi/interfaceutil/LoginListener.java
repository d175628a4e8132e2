/*
 * One-method hook that takes no argument and passes no result back.
 */
package com.sollalix.zhuishushenqi.interfaceutil;

/**
 * The host's sign-in action: called when a screen needs a signed-in user.
 */
public interface LoginListener {
    void onLogin();
}
