/*
 * Holds an ok flag and a recordUpdated timestamp as a java.util.Date; the getter returns the
 * stored Date object itself, and that object is mutable.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class UpReadRecord
{
  private boolean ok;
  private Date recordUpdated;

  public boolean isOk()
  {
    return this.ok;
  }

  public void setOk(boolean ok)
  {
    this.ok = ok;
  }

  public Date getRecordUpdated()
  {
    return this.recordUpdated;
  }

  public void setRecordUpdated(Date recordUpdated)
  {
    this.recordUpdated = recordUpdated;
  }
}
