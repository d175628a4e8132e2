/*
 * Builds the SDK's user-agent strings once, from the SDK version, the platform release or API
 * level, the device and the host package. It also picks a browser-style agent for outside sources
 * by read mode.
 */
package com.sollalix.zhuishushenqi.api;

import android.os.Build;

import com.sollalix.zhuishushenqi.ZSReaderSDK;

/**
 * The user-agent strings of the SDK's requests: its own ones for the API hosts, and a browser's
 * for the outside sources whose pages and feeds the reader reads (by read mode: 3 easou,
 * 6 the tablet bookshelf site, 7 sogou, 8 leidian).
 */
public final class RequestConfig
{
  private final String userAgent;
  private final String xUserAgent;

  public RequestConfig()
  {
    String version = ZSReaderSDK.getSDKVersion();
    // The API agent carries the release name, such as "9". The X-User-Agent carries the API level,
    // such as 28, plus maker, model and host package.
    this.userAgent = "ReaderSDK/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    this.xUserAgent = "ReaderSDK/" + version + " (Android " + Build.VERSION.SDK_INT + "; " + Build.MANUFACTURER + " "
        + Build.MODEL + "; " + ZSReaderSDK.getPackageName() + ")";
  }

  /** User-Agent of requests to the API hosts. */
  public final String getUserAgent()
  {
    return userAgent;
  }

  /** User-Agent for the outside source of the given read mode. */
  public final String getUserAgent(int readMode)
  {
    // Read mode 6 gets a tablet browser agent. Every other mode, unlisted ones included, gets the
    // phone agent with the device model.
    if (readMode == 6)
      return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; Tablet) AppleWebKit/537.36 (KHTML, like Gecko) "
          + "Chrome/60.0 Safari/537.36";
    return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") AppleWebKit/537.36 "
        + "(KHTML, like Gecko) Chrome/60.0 Mobile Safari/537.36";
  }

  /** The X-User-Agent header: SDK version, platform, device and host package. */
  public final String getXUserAgent()
  {
    return xUserAgent;
  }
}
