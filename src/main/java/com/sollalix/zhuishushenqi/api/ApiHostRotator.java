/*
 * Keeps the API root host, choosing from eleven hosts listed at class load, the default first,
 * each read from a system property with a fallback. getRootUrl returns the host persisted under
 * "root_url_key", or persists a random one. A caller that gets true from shouldSwitchHost for a
 * failed response calls switchRootUrl, which steps to the next host in list order, persists it and
 * refreshes ApiService's server hosts.
 */
package com.sollalix.zhuishushenqi.api;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class ApiHostRotator
{
  private static final String DEFAULT_ROOT_URL = System.getProperty("sdk.host.api", "http://api.books.example");
  private static String currentRootUrl = DEFAULT_ROOT_URL;
  /**
   * Used only by switchRootUrl and held in memory; getRootUrl never sets it, so after a random
   * pick the next switch steps from the index last set here.
   */
  private static int rootUrlIndex = 0;
  public static List<String> rootUrls = new ArrayList<>();

  static
  {
    rootUrls.add(currentRootUrl);
    rootUrls.add(System.getProperty("sdk.host.api01", "http://api01.books.example"));
    rootUrls.add(System.getProperty("sdk.host.api02", "http://api02.books.example"));
    rootUrls.add(System.getProperty("sdk.host.api03", "http://api03.books.example"));
    rootUrls.add(System.getProperty("sdk.host.api04", "http://api04.books.example"));
    rootUrls.add(System.getProperty("sdk.host.api05", "http://api05.books.example"));
    rootUrls.add(System.getProperty("sdk.host.api06", "http://api06.books.example"));
    rootUrls.add(System.getProperty("sdk.host.api07", "http://api07.books.example"));
    rootUrls.add(System.getProperty("sdk.host.api08", "http://api08.books.example"));
    rootUrls.add(System.getProperty("sdk.host.api09", "http://api09.books.example"));
    rootUrls.add(System.getProperty("sdk.host.api10", "http://api10.books.example"));
  }

  public ApiHostRotator()
  {
  }

  // Uses the stored host, or picks a random one on first use and stores it
  public static String getRootUrl()
  {
    String str = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "root_url_key", null);
    if (!com.handmark2.pulltorefresh.library.internal.e.r(str))
    {
      currentRootUrl = str;
    }
    else
    {
      // With eleven entries nextInt yields 0 to 10; an emptied list would make nextInt(0) throw
      // IllegalArgumentException.
      int i = new Random().nextInt(rootUrls.size());
      String picked = rootUrls.get(i);
      currentRootUrl = picked == null ? DEFAULT_ROOT_URL : picked;
      SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "root_url_key", currentRootUrl);
    }
    return currentRootUrl;
  }

  // True when the host is one of the known ones and the code is not 2xx/3xx
  public static boolean shouldSwitchHost(String paramString1, String paramString2)
  {
    if (paramString2 == null)
      return false;
    boolean bool = false;
    Iterator<String> localIterator = rootUrls.iterator();
    while (localIterator.hasNext())
    {
      if (localIterator.next().contains(paramString2))
      {
        bool = true;
        break;
      }
    }
    // Example: code "404" with host "api03.books.example" gives true, "302" gives false; hosts
    // match by substring, and paramString1 is read only after a match.
    return bool && !paramString1.startsWith("2") && !paramString1.startsWith("3");
  }

  public static synchronized void switchRootUrl()
  {
    try
    {
      if (rootUrls.size() > 0)
      {
        // At index 0 the step to 1 happens only when the current host is the default; otherwise
        // the index stays 0 so the switch lands on the default first. Indexes 1 to 9 step up, and
        // 10 wraps to 0.
        if (rootUrlIndex == 0)
        {
          if (DEFAULT_ROOT_URL.equals(currentRootUrl))
            rootUrlIndex = 1 + rootUrlIndex;
        }
        else if (rootUrlIndex < -1 + rootUrls.size())
          rootUrlIndex = 1 + rootUrlIndex;
        else
          rootUrlIndex = 0;
      }
      currentRootUrl = rootUrls.size() > 0 ? rootUrls.get(rootUrlIndex) : DEFAULT_ROOT_URL;
    }
    catch (Exception localException)
    {
      rootUrlIndex = 0;
      currentRootUrl = DEFAULT_ROOT_URL;
    }
    finally
    {
      // Runs after the catch too, so the chosen or reset host is always persisted and the server
      // hosts refreshed.
      SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "root_url_key", currentRootUrl);
      ApiService.refreshServerHosts();
    }
  }
}
