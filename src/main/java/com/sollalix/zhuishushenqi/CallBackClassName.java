/*
 * Holds the extra key under which the login hook passes the host's package name.
 */
package com.sollalix.zhuishushenqi;

/**
 * Names of the extras the SDK's login screen receives from the default login hook.
 */
public final class CallBackClassName
{
  /** Extra holding the host application's package name, to return to it after signing in. */
  public static final String PACKAGENAME = "callback_package_name";

  private CallBackClassName()
  {
  }
}
