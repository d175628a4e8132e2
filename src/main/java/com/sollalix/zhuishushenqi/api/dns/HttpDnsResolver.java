/*
 * Resolves URL hosts through one HttpDnsService set up at class load, with the proxy filter
 * attached and pre-resolution after network changes.
 */
package com.sollalix.zhuishushenqi.api.dns;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.sollalix.zhuishushenqi.ZSReaderSDK;

import java.net.URL;

public final class HttpDnsResolver
{
  private static HttpDnsService service;

  static
  {
    try
    {
      service = HttpDns.getService(ZSReaderSDK.getApp(), "YOUR_HTTPDNS_ACCOUNT_ID");
      service.setDegradationFilter(new HttpDnsDegradationFilter());
      service.setPreResolveAfterNetworkChanged(true);
    }
    catch (Exception localException)
    {
      // If setup fails, service stays null, and every resolveUrl call then lands in the catch and
      // returns null.
      localException.printStackTrace();
    }
  }

  // Returns the url with its host replaced by the resolved IP, or null
  public static URL resolveUrl(URL paramURL)
  {
    String str1 = paramURL.toString();
    try
    {
      String str2 = paramURL.getHost();
      String str3 = service.getIpByHostAsync(str2);
      if (!com.handmark2.pulltorefresh.library.internal.e.r(str3))
      {
        return new URL(str1.replaceFirst(str2, str3));
      }
      return null;
    }
    catch (Exception localException)
    {
      return null;
    }
  }
}
