/*
 * Stand-in for Stetho's OkHttp 3 interceptor (stetho-okhttp3 is not served): a pass-through
 * okhttp3.Interceptor, since no Chrome developer-tools bridge runs here.
 */
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor
{
  public StethoInterceptor()
  {
  }

  @Override
  public Response intercept(Chain chain) throws IOException
  {
    // Only forwards; Stetho's interceptor also reports each exchange to its inspector.
    return chain.proceed(chain.request());
  }
}
