/*
 * Tells the HttpDNS service to fall back to normal resolution whenever an HTTP proxy is
 * configured.
 */
package com.sollalix.zhuishushenqi.api.dns;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.sollalix.zhuishushenqi.ZSReaderSDK;

final class HttpDnsDegradationFilter
  implements DegradationFilter
{
  // Skips HttpDNS while a proxy is configured
  @Override
  public final boolean shouldDegradeHttpDNS(String paramString)
  {
    Context localContext = ZSReaderSDK.getApp();
    String str;
    int i;
    if (Build.VERSION.SDK_INT >= 14)
    {
      str = System.getProperty("http.proxyHost");
      String s = System.getProperty("http.proxyPort");
      // A missing port becomes -1, so a host alone does not count as a proxy; a non-numeric port
      // makes parseInt throw.
      if (s == null)
        s = "-1";
      i = Integer.parseInt(s);
    }
    else
    {
      str = Proxy.getHost(localContext);
      i = Proxy.getPort(localContext);
    }
    return (str != null) && (i != -1);
  }
}
