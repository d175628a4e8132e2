/*
 * Turns share outcomes from ShareSDK into a "success" or "fail" result for the web page. Each
 * outcome posts a ShareResultRunnable to the host activity's UI thread, because the result is
 * delivered by loading a URL into the WebView.
 */
package com.sollalix.zhuishushenqi.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareActionListener3
  implements PlatformActionListener
{
  private ShareJsBridge bridge;

  ShareActionListener3(ShareJsBridge paramShareJsBridge)
  {
    this.bridge = paramShareJsBridge;
  }

  /**
   * A cancelled share is reported to the page the same way as an error.
   */
  public final void onCancel(Platform paramPlatform, int paramInt)
  {
    this.bridge.activity.runOnUiThread(new ShareResultRunnable(this.bridge, "fail"));
  }

  public final void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap)
  {
    this.bridge.activity.runOnUiThread(new ShareResultRunnable(this.bridge, "success"));
  }

  public final void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable)
  {
    this.bridge.activity.runOnUiThread(new ShareResultRunnable(this.bridge, "fail"));
  }
}
