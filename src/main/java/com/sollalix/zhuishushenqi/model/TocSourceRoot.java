/*
 * A serializable holder of an ok flag and an array of TocSource entries.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class TocSourceRoot
  implements Serializable
{
  /**
   * An explicit serialVersionUID replaces one computed from the class structure; serializing an
   * instance also requires each TocSource element to be serializable.
   */
  private static final long serialVersionUID = -1302208452678963962L;
  private boolean ok;
  private TocSource[] sources;

  public boolean isOk()
  {
    return this.ok;
  }

  public void setOk(boolean ok)
  {
    this.ok = ok;
  }

  public TocSource[] getSources()
  {
    return this.sources;
  }

  public void setSources(TocSource[] sources)
  {
    this.sources = sources;
  }
}
