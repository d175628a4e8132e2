/*
 * Holds public fields for one shelf message; equals and hashCode depend on _id alone, so two
 * messages with the same _id match whatever their other fields hold.
 */
package com.sollalix.zhuishushenqi.model;

import android.text.TextUtils;

import java.util.Date;

public class ShelfMsg
{
  public String _id;
  public boolean highlight;
  public boolean login;
  public String postLink;
  public Date start;
  public Date end;

  @Override
  public boolean equals(Object other)
  {
    if ((other == null) || (!(other instanceof ShelfMsg)))
      return false;
    return TextUtils.equals(this._id, ((ShelfMsg)other)._id);
  }

  @Override
  public int hashCode()
  {
    // A null _id hashes to 0, which agrees with equals, where TextUtils.equals treats two null ids
    // as equal.
    if (this._id == null)
      return 0;
    return this._id.hashCode();
  }
}
