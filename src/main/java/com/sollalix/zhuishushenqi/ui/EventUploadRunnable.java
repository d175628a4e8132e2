/*
 * Processes the event string that a web page sends, off the UI thread. The string is split into
 * pieces, and each piece is handed to whichever H5 activity type is hosting the bridge.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.ui.user.H5ActionbarWebViewActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;

final class EventUploadRunnable
  implements Runnable
{
  private ShareJsBridge bridge;
  private String json;

  EventUploadRunnable(ShareJsBridge paramShareJsBridge, String paramString)
  {
    this.bridge = paramShareJsBridge;
    this.json = paramString;
  }

  public final void run()
  {
    try
    {
      // The separator is three underscores, so "a___b" yields "a" and "b". If the activity is
      // neither H5 type, every piece is ignored.
      String[] arrayOfString = this.json.split("___");
      for (int i = 0; i < arrayOfString.length; i++)
        if ((this.bridge.activity instanceof H5BaseWebViewActivity))
          ((H5BaseWebViewActivity)this.bridge.activity).parseCodes(arrayOfString[i]);
        else if ((this.bridge.activity instanceof H5ActionbarWebViewActivity))
          ((H5ActionbarWebViewActivity)this.bridge.activity).parseIdCode(arrayOfString[i]);
    }
    catch (Exception localException)
    {
      // Any exception, including a null string, is printed and stops processing of the remaining
      // pieces.
      localException.printStackTrace();
    }
  }
}
