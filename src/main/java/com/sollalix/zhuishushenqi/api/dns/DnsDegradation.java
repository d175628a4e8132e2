/*
 * Holds the SDK's one DnsDegradation, which getInstance creates under the class lock on first
 * call.
 */
package com.sollalix.zhuishushenqi.api.dns;

/**
 * The HttpDNS degradation state of the SDK (DnsDegradationState keeps it); one instance for the
 * whole SDK.
 */
public final class DnsDegradation
{
  private static DnsDegradation instance;

  private DnsDegradation()
  {
  }

  public static synchronized DnsDegradation getInstance()
  {
    if (instance == null)
      instance = new DnsDegradation();
    return instance;
  }
}
