/*
 * Keeps the chapter content host, chosen from five hosts listed at class load, the default first.
 * getChapterUrl reuses the value persisted under "chapter_url_key" or persists a random pick.
 * After a failed response from a listed host, shouldSwitchHost returns true and switchChapterUrl
 * moves to the next host, persists it and refreshes ApiService's CDN hosts.
 */
package com.sollalix.zhuishushenqi.api.dns;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class ChapterUrlRotator
{
  private static final String DEFAULT_CHAPTER_URL = System.getProperty("sdk.host.chapters", "http://chapters.books.example");
  private static String chapterUrl = DEFAULT_CHAPTER_URL;
  private static int chapterUrlIndex = 0;
  private static List<String> chapterUrls = new ArrayList<>();

  static
  {
    chapterUrls.add(chapterUrl);
    chapterUrls.add(System.getProperty("sdk.host.chapters01", "http://chapters01.books.example"));
    chapterUrls.add(System.getProperty("sdk.host.chapters02", "http://chapters02.books.example"));
    chapterUrls.add(System.getProperty("sdk.host.chapters03", "http://chapters03.books.example"));
    chapterUrls.add(System.getProperty("sdk.host.chapters04", "http://chapters04.books.example"));
  }

  public ChapterUrlRotator()
  {
  }

  // Uses the stored host, or picks a random one on first use and stores it
  public static String getChapterUrl()
  {
    String str = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "chapter_url_key", null);
    if (!com.handmark2.pulltorefresh.library.internal.e.r(str))
    {
      chapterUrl = str;
    }
    else
    {
      // With five fixed entries the random index is 0 to 4.
      int i = new Random().nextInt(chapterUrls.size());
      String picked = chapterUrls.get(i);
      chapterUrl = picked == null ? DEFAULT_CHAPTER_URL : picked;
      SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "chapter_url_key", chapterUrl);
    }
    return chapterUrl;
  }

  // True when the host is one of the known ones and the code is not 2xx/3xx
  public static boolean shouldSwitchHost(String paramString1, String paramString2)
  {
    if (paramString2 == null)
      return false;
    boolean bool = false;
    Iterator<String> localIterator = chapterUrls.iterator();
    while (localIterator.hasNext())
    {
      if (localIterator.next().contains(paramString2))
      {
        bool = true;
        break;
      }
    }
    // Example: code "500" for a listed host gives true; any code starting "2" or "3" gives false.
    return bool && !paramString1.startsWith("2") && !paramString1.startsWith("3");
  }

  public static synchronized void switchChapterUrl()
  {
    try
    {
      if (chapterUrls.size() > 0)
      {
        // If the current URL is not the default, index 0 stays 0 so the switch returns to the
        // default. The sequence then runs 1, 2, 3, 4, and index 4 (size minus one) wraps back to
        // 0.
        if (chapterUrlIndex == 0)
        {
          if (DEFAULT_CHAPTER_URL.equals(chapterUrl))
            chapterUrlIndex = 1 + chapterUrlIndex;
        }
        else if (chapterUrlIndex < -1 + chapterUrls.size())
          chapterUrlIndex = 1 + chapterUrlIndex;
        else
          chapterUrlIndex = 0;
      }
      chapterUrl = chapterUrls.size() > 0 ? chapterUrls.get(chapterUrlIndex) : DEFAULT_CHAPTER_URL;
    }
    catch (Exception localException)
    {
      chapterUrlIndex = 0;
      chapterUrl = DEFAULT_CHAPTER_URL;
    }
    finally
    {
      // Runs even when the catch reset to the default, so a host is always persisted and the CDN
      // hosts refreshed.
      SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "chapter_url_key", chapterUrl);
      ApiService.refreshCdnHosts();
    }
  }
}
