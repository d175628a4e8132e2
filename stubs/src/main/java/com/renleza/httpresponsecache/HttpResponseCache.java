/*
 * Stand-in for the renamed HttpResponseCache backport (not served by any registry): only the
 * member the SDK calls. Android has the same cache built in since API 13, so install hands the
 * call on to android.net.http.HttpResponseCache.
 */
package com.renleza.httpresponsecache;

import java.io.File;
import java.io.IOException;

public final class HttpResponseCache
{
  private HttpResponseCache()
  {
  }

  /** Installs an HTTP response cache of at most maxSize bytes in directory. */
  public static android.net.http.HttpResponseCache install(File directory, long maxSize) throws IOException
  {
    return android.net.http.HttpResponseCache.install(directory, maxSize);
  }
}
