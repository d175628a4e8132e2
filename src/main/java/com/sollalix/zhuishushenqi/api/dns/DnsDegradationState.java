/*
 * Holds a static enabled flag and a DnsDegradation instance obtained once when the class is
 * initialised.
 */
package com.sollalix.zhuishushenqi.api.dns;

public final class DnsDegradationState
{
  private static boolean enabled = true;
  private static DnsDegradation degradation = DnsDegradation.getInstance();

  // The argument is ignored; the state always stays enabled
  public static void setEnabled(boolean paramBoolean)
  {
    enabled = true;
  }
}
