/*
 * Stand-in for Alibaba Cloud HttpDNS (not served by any registry): the service interface, only
 * the members the SDK calls.
 */
package com.alibaba.sdk.android.httpdns;

public interface HttpDnsService
{
  /** The IP resolved for the host, or null when none is known yet (callers keep the host name). */
  String getIpByHostAsync(String hostName);

  void setDegradationFilter(DegradationFilter filter);

  void setPreResolveAfterNetworkChanged(boolean enabled);
}
