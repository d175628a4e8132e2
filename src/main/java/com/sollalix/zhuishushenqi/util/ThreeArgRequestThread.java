/*
 * Background thread that initialises the API client and sends its three constructor strings, in
 * order, to reportPostComment; the catch covers all exceptions and only prints them, so the
 * starter never sees a failure.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;

final class ThreeArgRequestThread extends Thread
{
  private String first;
  private String second;
  private String third;

  ThreeArgRequestThread(String paramString1, String paramString2, String paramString3)
  {
    this.first = paramString1;
    this.second = paramString2;
    this.third = paramString3;
  }

  @Override
  public final void run()
  {
    try
    {
      ApiClient.ensureInit();
      ApiClient.getService().reportPostComment(this.first, this.second, this.third);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
