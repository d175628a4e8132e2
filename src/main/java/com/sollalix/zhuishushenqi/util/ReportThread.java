/*
 * Background thread that initialises the API client and passes its two strings to reportPost when
 * run; every exception is caught and only printed, so the caller gets no result.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;

final class ReportThread extends Thread
{
  private String first;
  private String second;

  ReportThread(String paramString1, String paramString2)
  {
    this.first = paramString1;
    this.second = paramString2;
  }

  @Override
  public final void run()
  {
    try
    {
      ApiClient.ensureInit();
      ApiClient.getService().reportPost(this.first, this.second);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
