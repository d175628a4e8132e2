/*
 * Runnable that initialises the API client and passes its one string to the service's write call;
 * an IOException is printed and dropped, while other exceptions leave run.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;

import java.io.IOException;

final class ApiWriteRunnable
  implements Runnable
{
  private String value;

  ApiWriteRunnable(String paramString)
  {
    this.value = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      ApiClient.ensureInit();
      ApiClient.getService().write(this.value);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }
}
