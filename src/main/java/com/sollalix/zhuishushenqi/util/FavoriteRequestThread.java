/*
 * Background thread that, when run, initialises the API client and sends its two constructor
 * strings to the service's reportQuestion call; any exception, including a runtime one, is printed
 * and swallowed.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;

final class FavoriteRequestThread extends Thread
{
  private String first;
  private String second;

  FavoriteRequestThread(String paramString1, String paramString2)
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
      ApiClient.getService().reportQuestion(this.first, this.second);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
