/*
 * Holds an ok flag and two string arrays, blockManager and bookManager; the getters return the
 * stored arrays themselves, and either one is null until it is set.
 */
package com.sollalix.zhuishushenqi.model;

public class UserAdminRoot
{
  private String[] blockManager;
  private String[] bookManager;
  private boolean ok;

  public String[] getBlockManager()
  {
    return this.blockManager;
  }

  public String[] getBookManager()
  {
    return this.bookManager;
  }

  public boolean isOk()
  {
    return this.ok;
  }

  public void setBlockManager(String[] blockManager)
  {
    this.blockManager = blockManager;
  }

  public void setBookManager(String[] bookManager)
  {
    this.bookManager = bookManager;
  }

  public void setOk(boolean ok)
  {
    this.ok = ok;
  }
}
