/*
 * Stand-in for Alibaba Cloud HttpDNS (not served by any registry): the filter interface the SDK
 * implements.
 */
package com.alibaba.sdk.android.httpdns;

public interface DegradationFilter
{
  /** True when HttpDNS should be skipped for this host (plain DNS is used then). */
  boolean shouldDegradeHttpDNS(String hostName);
}
