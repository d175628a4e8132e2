/*
 * Stand-in for Alibaba Cloud HttpDNS (not served by any registry). It resolves nothing remotely:
 * getIpByHostAsync always answers null, so every caller keeps using the host name and the
 * platform's own DNS. One service per account id, as in the library.
 */
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class HttpDns
{
  private static final Map<String, HttpDnsService> services = new HashMap<String, HttpDnsService>();

  private HttpDns()
  {
  }

  public static synchronized HttpDnsService getService(Context context, String accountId)
  {
    HttpDnsService service = services.get(accountId);
    if (service == null)
    {
      service = new LocalService();
      services.put(accountId, service);
    }
    return service;
  }

  private static final class LocalService implements HttpDnsService
  {
    /**
     * The filter and the pre-resolve flag are only stored and never read here; the real service
     * asks the filter before resolving each host.
     */
    private DegradationFilter filter;
    private boolean preResolveAfterNetworkChanged;

    @Override
    public String getIpByHostAsync(String hostName)
    {
      // No HttpDNS server is asked; a degraded host and an unknown host both get null.
      return null;
    }

    @Override
    public void setDegradationFilter(DegradationFilter filter)
    {
      this.filter = filter;
    }

    @Override
    public void setPreResolveAfterNetworkChanged(boolean enabled)
    {
      this.preResolveAfterNetworkChanged = enabled;
    }
  }
}
