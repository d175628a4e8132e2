/*
 * Lazily created singleton that rewrites an HttpRequest to use the address HttpDnsResolver returns
 * for its host.
 */
package com.sollalix.zhuishushenqi.api.dns;

import com.github.kevinsawicki.http.HttpRequest;

import java.net.URL;

public final class DnsRequestHelper
{
  private static DnsRequestHelper instance;

  private DnsRequestHelper()
  {
  }

  public static synchronized DnsRequestHelper getInstance()
  {
    if (instance == null)
      instance = new DnsRequestHelper();
    return instance;
  }

  // Points the request at the resolved IP and keeps the original host in the "Host" header
  public final void resolve(HttpRequest paramHttpRequest, int paramInt)
  {
    URL localURL1 = paramHttpRequest.a();
    // Read before resolving so the original host name is still available for the Host header.
    String str = localURL1.getHost();
    URL localURL2 = HttpDnsResolver.resolveUrl(localURL1);
    // A null result leaves the request untouched; exceptions from the rewrite are swallowed.
    if (localURL2 != null)
    {
      try
      {
        paramHttpRequest.a(localURL2);
        paramHttpRequest.a("Host", str);
      }
      catch (Exception localException)
      {
        return;
      }
    }
  }
}
