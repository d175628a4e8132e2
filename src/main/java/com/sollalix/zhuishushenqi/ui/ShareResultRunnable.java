/*
 * Runs on the UI thread to tell the page the outcome of a share. The text is inserted between
 * single quotes, giving for example javascript:ZssqJsApiOnShared('success').
 */
package com.sollalix.zhuishushenqi.ui;

final class ShareResultRunnable
  implements Runnable
{
  private ShareJsBridge bridge;
  private String text;

  ShareResultRunnable(ShareJsBridge paramShareJsBridge, String paramString)
  {
    this.bridge = paramShareJsBridge;
    this.text = paramString;
  }

  public final void run()
  {
    this.bridge.webView.loadUrl("javascript:ZssqJsApiOnShared('" + this.text + "')");
  }
}
