/*
 * Wraps an ok flag and one SendVoucherActivity that describes a voucher activity: its id, __v
 * counter, channel, currency amount, start and end strings, expiry length, minimum version and
 * user type limit. The outer activity field is null until setActivity is called. The nested class
 * is static, so it can be built on its own, and it does no checking: start, end, minVersion and
 * userTypeLimit stay raw strings, not parsed dates or numbers.
 */
package com.sollalix.zhuishushenqi.model;

public class SentVoucherRoot
{
  private SendVoucherActivity activity;
  private boolean ok;

  public SendVoucherActivity getActivity()
  {
    return this.activity;
  }

  public boolean isOk()
  {
    return this.ok;
  }

  public void setActivity(SendVoucherActivity activity)
  {
    this.activity = activity;
  }

  public void setOk(boolean ok)
  {
    this.ok = ok;
  }

  public static class SendVoucherActivity
  {
    private String _id;
    /**
     * set__v takes this value under the parameter name version, while get__v returns it unchanged.
     */
    private int __v;
    private String channel;
    private int currency;
    private String end;
    /**
     * Stored as a long, so it can hold counts of seconds beyond the int range, unlike currency,
     * which is an int.
     */
    private long expiredInSecond;
    private String minVersion;
    private String start;
    private String userTypeLimit;

    public String getChannel()
    {
      return this.channel;
    }

    public int getCurrency()
    {
      return this.currency;
    }

    public String getEnd()
    {
      return this.end;
    }

    public long getExpiredInSecond()
    {
      return this.expiredInSecond;
    }

    public String getMinVersion()
    {
      return this.minVersion;
    }

    public String getStart()
    {
      return this.start;
    }

    public int get__v()
    {
      return this.__v;
    }

    public String get_id()
    {
      return this._id;
    }

    public String getUserTypeLimit()
    {
      return this.userTypeLimit;
    }

    public void setChannel(String channel)
    {
      this.channel = channel;
    }

    public void setCurrency(int currency)
    {
      this.currency = currency;
    }

    public void setEnd(String end)
    {
      this.end = end;
    }

    public void setExpiredInSecond(long expiredInSecond)
    {
      this.expiredInSecond = expiredInSecond;
    }

    public void setMinVersion(String minVersion)
    {
      this.minVersion = minVersion;
    }

    public void setStart(String start)
    {
      this.start = start;
    }

    public void set__v(int version)
    {
      this.__v = version;
    }

    public void set_id(String id)
    {
      this._id = id;
    }

    public void setUserTypeLimit(String userTypeLimit)
    {
      this.userTypeLimit = userTypeLimit;
    }
  }
}
