/*
 * Holds an ok flag and an array of AppItem entries.
 */
package com.sollalix.zhuishushenqi.model;

public class SecretAppItemRoot
{
  /**
   * Starts as an empty array rather than null, so getApps returns a usable array until setApps
   * replaces it, possibly with null.
   */
  private AppItem[] apps = new AppItem[0];
  private boolean ok;

  public AppItem[] getApps()
  {
    return this.apps;
  }

  public boolean isOk()
  {
    return this.ok;
  }

  public void setApps(AppItem[] apps)
  {
    this.apps = apps;
  }

  public void setOk(boolean ok)
  {
    this.ok = ok;
  }
}
