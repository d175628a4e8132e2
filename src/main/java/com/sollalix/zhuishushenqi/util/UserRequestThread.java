/*
 * Background thread that initialises the API client and calls reportTwitter with the token of the
 * user current at run time plus its two strings; all exceptions are printed and dropped.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;

final class UserRequestThread extends Thread
{
  private String first;
  private String second;

  UserRequestThread(String paramString1, String paramString2)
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
      ApiClient.getService().reportTwitter(UserManager.getCurrentUser().getToken(), this.first, this.second);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
