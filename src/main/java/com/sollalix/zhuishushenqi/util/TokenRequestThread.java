/*
 * Background thread that initialises the API client and sends reportTwitterComment the current
 * user's token, read at run time rather than at construction, followed by its three strings; any
 * exception, including one from a missing user, is only printed.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;

final class TokenRequestThread extends Thread
{
	private String first;
	  private String second;
	  private String third;

  TokenRequestThread(String paramString1, String paramString2, String paramString3)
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
      ApiClient.getService().reportTwitterComment(UserManager.getCurrentUser().getToken(), this.first, this.second, this.third);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
