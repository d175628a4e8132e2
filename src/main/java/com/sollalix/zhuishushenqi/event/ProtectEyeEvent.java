/*
 * Carries a protect-eye on/off flag, which the only constructor requires and the setter can change
 * afterwards.
 */
package com.sollalix.zhuishushenqi.event;

public class ProtectEyeEvent
{
  private boolean openProtectEye;

  public ProtectEyeEvent(boolean openProtectEye)
  {
    this.openProtectEye = openProtectEye;
  }

  public boolean isOpenProtectEye()
  {
    return this.openProtectEye;
  }

  public void setOpenProtectEye(boolean openProtectEye)
  {
    this.openProtectEye = openProtectEye;
  }
}
